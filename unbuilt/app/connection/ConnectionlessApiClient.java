/*
 * b_2 subclass built around an existing f_2 client, a ClientManager, client settings and a sign-in
 * client builder. Its constructor posts message 7, carrying this object, to the handler in h. Its
 * factory overrides hand back these pieces: f builds SignInCallbacks from the stored settings and
 * builder, and d records the client record on the ClientManager before returning the stored
 * client.
 */
package app.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConnectionlessApiClient<O extends com.google.android.gms.common.api.a_2.d_2> extends com.google.android.gms.common.api.b_2<O> {
    public final ClientManager clientManager;
    public final com.google.android.gms.common.api.a_2.f_2 client;
    public final com.google.android.gms.common.internal.c_2 settings;
    public final com.google.android.gms.common.api.a_2.a_3<? extends c8.d_2, c8.a_2> builder;

    public ConnectionlessApiClient(Context context, com.google.android.gms.common.api.a_2<O> api, Looper looper, com.google.android.gms.common.api.a_2.f_2 client, ClientManager clientManager, com.google.android.gms.common.internal.c_2 settings, com.google.android.gms.common.api.a_2.a_3<? extends c8.d_2, c8.a_2> builder) {
        super(context, api, looper);
        this.client = client;
        this.clientManager = clientManager;
        this.settings = settings;
        this.builder = builder;
        // The message is sent only after all fields are assigned, so the object it carries already
        // holds its client, manager, settings and builder.
        Handler handler = h.handler;
        handler.sendMessage(handler.obtainMessage(7, this));
    }

    @Override
    public final SignInCallbacks f(Context context, r7.d_2 handler) {
        return new SignInCallbacks(context, handler, this.settings, this.builder);
    }

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 d(Looper looper, RoomServiceRepositoryImpl.ClientRecord<O> clientRecord) {
        // Every call returns the same client; only the clientRecord on the manager changes, and
        // the latest call's record is the one kept.
        clientManager.clientRecord = clientRecord;
        return this.client;
    }
}
