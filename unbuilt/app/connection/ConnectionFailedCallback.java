/*
 * Connection-failure listener that completes a StatusPendingResult on every failed connection. It
 * builds a Status with code 8, the same code PendingResultRegistry2 uses for its connection-lost
 * status, and hands it to pendingResult.e. The ConnectionResult details are dropped.
 */
package app.connection;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class ConnectionFailedCallback implements GoogleApiClient.OnConnectionFailedListener {
    public final StatusPendingResult pendingResult;

    public ConnectionFailedCallback(StatusPendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        Status status = new Status(8);
        this.pendingResult.e(status);
    }
}
