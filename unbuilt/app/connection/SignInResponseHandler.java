/*
 * Receives a sign-in response through f0 and posts a SignInConnectedTask to the connection's
 * manager. The connection is held only weakly; once it has been collected, the response is
 * dropped.
 */
package app.connection;

import com.google.android.gms.signin.internal.zak;

import java.lang.ref.WeakReference;

public final class SignInResponseHandler extends d8.d_2 {
    public final WeakReference<SignInConnection> apiRef;

    public SignInResponseHandler(SignInConnection apiClientConnection) {
        super();
        apiRef = new WeakReference<>(apiClientConnection);
    }

    @Override
    public final void f0(zak resolveAccountResponse) {
        SignInConnection apiClientConnection = apiRef.get();

        if (apiClientConnection == null) return;

        SignInConnectedTask connected = new SignInConnectedTask(apiClientConnection, apiClientConnection, resolveAccountResponse);
        apiClientConnection.manager.postStateChange(connected);
    }

}
