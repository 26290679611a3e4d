package app.connection;

import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import storage.SignInStore;

/**
 * After sign-out, clears the stored default account and reconnects a connected client before
 * delivering the status.
 */
public final class SignOutResultCallback implements ResultCallback {
    public final GoogleApiClient apiClient;

    public final StatusPendingResult pendingResult;

    public final boolean shouldDisconnect;

    public final ClientHub apiClientImpl;

    /**
     * Forwards the result status to {@code pendingResult} once the result arrives.
     *
     * @param apiClient        the client to disconnect, if {@code shouldDisconnect} is true.
     * @param pendingResult    receives the result status.
     * @param apiClientImpl    the client whose stored sign-in data is cleared.
     * @param shouldDisconnect whether or not to disconnect the client when this result is complete.
     */
    public SignOutResultCallback(GoogleApiClient apiClient,
                          StatusPendingResult pendingResult,
                          ClientHub apiClientImpl,
                          boolean shouldDisconnect) {
        this.apiClientImpl = apiClientImpl;
        this.pendingResult = pendingResult;
        this.shouldDisconnect = shouldDisconnect;
        this.apiClient = apiClient;
    }

    @Override
    public final void onResult(Result result) {
        Status status = (Status) result;
        ClientHub apiClientImpl = this.apiClientImpl;
        SignInStore storage = SignInStore.getInstance(apiClientImpl.context);
        // The default account key is removed even if it had no value; per-account entries only
        // when an id was stored.
        String accountId = storage.get("defaultGoogleSignInAccount");
        storage.remove("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(accountId)) {
            storage.remove(SignInStore.buildKey("googleSignInAccount", accountId));
            storage.remove(SignInStore.buildKey("googleSignInOptions", accountId));
        }
        if (status.isSuccess()) {
            ClientLifecycle lifecycle = apiClientImpl.lifecycle;

            boolean connected;
            // A null lifecycle counts as not connected, so no reconnect happens.
            if (lifecycle != null && lifecycle.isConnected()) {
                connected = true;
            } else {
                connected = false;
            }

            if (connected) {
                // Disconnect then connect, in that order, to restart the connection after a
                // successful sign-out.
                apiClientImpl.disconnect();
                apiClientImpl.connect();
            }
        }

        // The status is delivered before the optional disconnect.
        this.pendingResult.e(status);
        if (this.shouldDisconnect) {
            this.apiClient.a();
        }
    }
}
