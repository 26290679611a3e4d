/*
 * Handles the outcome of a service connection for one request record. It looks up the client
 * record by the request's key and passes a failed result to that record. On success it marks the
 * request resolved and asks the f_2 client for its service through i.
 */
package app.connection;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class ServiceConnectionTask implements Runnable {
    public final RoomServiceRepositoryImpl.RequestRecord key;
    public final ConnectionResult result;

    public ServiceConnectionTask(RoomServiceRepositoryImpl.RequestRecord key, ConnectionResult result) {
        this.key = key;
        this.result = result;
    }

    @Override
    public final void run() {
        RoomServiceRepositoryImpl.ClientRecord client = key.outer.clients.get(key.clientKey);
        // A key with no registered client record ends the task without effect.
        if (client == null) return;

        if (!result.isSuccess()) {
            client.onConnectionFailed(result);
            return;
        }

        key.resolved = true;

        com.google.android.gms.common.api.a_2.f_2 c = key.client;
        // When s() is true, i is called only if an account accessor exists, with the request's
        // scopes. Otherwise i gets a null accessor and the scopes from h(). A SecurityException
        // there becomes a failure with code 10.
        if (c.s()) {
            if (key.resolved && key.accountAccessor != null) {
                c.i(key.accountAccessor, key.scopes);
            }
        } else {
            try {
                c.i(null, c.h());
            } catch (SecurityException sec) {
                Log.e("GoogleApiManager", "Failed to get service from broker. ", sec);
                client.onConnectionFailed(new ConnectionResult(10));
            }
        }
    }
}
