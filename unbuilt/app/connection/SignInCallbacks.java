/*
 * Bridges a client connection and a sign-in client. Once connected, it asks the sign-in client for
 * authorization, passing itself as the callback. A suspension is forwarded to the sign-in client,
 * and a failure goes to the ApiManager connection handler. Sign-in completion is posted to the
 * handler's thread as a DispatchRunnable rather than handled on the calling thread. The public
 * fields signInClient and clientCallbacks are not set by any constructor. They must be assigned
 * before connection callbacks arrive; otherwise those callbacks throw NullPointerException.
 */
package app.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.zak;

import java.util.Set;

import callback.SignInCallbackStub;
import dispatch.DispatchRunnable;
import signin.SignIn;
import signin.SignInClient;
import signin.SignInClientFactory;
import signin.SignInOptions;

public final class SignInCallbacks extends SignInCallbackStub
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Factory used when no builder is passed to the constructor.
     */
    public static final SignInClientFactory DEFAULT_BUILDER = SignIn.clientFactory;

    public final Context context;

    public final Handler handler;

    public final Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> builder;

    public final Set<Scope> scopes;

    public final ClientSettings clientSettings;

    public SignInClient signInClient;

    public SignInListener clientCallbacks;

    public SignInCallbacks(Context context, Handler handler, ClientSettings clientSettings,
            Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> builder) {
        this.context = context;
        this.handler = handler;
        // Fails fast so that scopes can be read from clientSettings.b below.
        if (clientSettings == null) {
            throw new NullPointerException("ClientSettings must not be null");
        }
        this.clientSettings = clientSettings;
        this.scopes = clientSettings.b;
        this.builder = builder;
    }

    public SignInCallbacks(Context context, Handler handler, ClientSettings clientSettings) {
        this(context, handler, clientSettings, DEFAULT_BUILDER);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        this.signInClient.requestAuth(this);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.signInClient.a();
    }

    /**
     * clientCallbacks must actually be an ApiManager.ConnectionHandler; any other SignInListener
     * throws ClassCastException here.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        ((ApiManager.ConnectionHandler) this.clientCallbacks).handleConnectionFailure(result);
    }

    @Override
    public final void onSignInComplete(zak response) {
        // Posts a DispatchRunnable built from this object, the response and 1 onto the handler's
        // looper.
        this.handler.post(new DispatchRunnable(this, response, 1));
    }
}
