/*
 * UnsupportedClient built with a fixed message. It overrides only two operations: enqueue hands
 * the call to the wrapped b_2 through c and returns the same object, and getLooper returns that
 * b_2's looper field e.
 */
package app.connection;

import android.os.Looper;

public final class ConnectionlessClientImpl<O extends com.google.android.gms.common.api.a_2.d_2> extends UnsupportedClient {
    public final com.google.android.gms.common.api.b_2<O> api;

    public ConnectionlessClientImpl(com.google.android.gms.common.api.b_2<O> api) {
        super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
        this.api = api;
    }

    @Override
    public final <A extends com.google.android.gms.common.api.a_2.b_2, T extends com.google.android.gms.common.api.internal.a_2<? extends com.google.android.gms.common.api.g_2, A>> T enqueue(T apiMethodImpl) {
        api.c(apiMethodImpl);
        return apiMethodImpl;
    }

    @Override
    public final Looper getLooper() {
        return api.e;
    }
}
