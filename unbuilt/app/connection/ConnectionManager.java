/*
 * Interface for a client's connection engine: enqueuing API operations, connecting and
 * disconnecting, connection callbacks and per-API error reporting.
 */
package app.connection;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;

public interface ConnectionManager {
    /**
     * Returns the same type T it receives, so callers keep the concrete operation type.
     */
    public <A extends Api.AnyClient, T extends com.google.android.gms.common.api.internal.a_2<? extends Result, A>> T enqueue(T operation);

    public boolean isConnected();

    public void connect();

    public void disconnect();

    public void onConnected(Bundle bundle);

    public void onConnectionSuspended(int i);

    public void reportError(ConnectionResult result, Api<?> api, boolean connected);
}
