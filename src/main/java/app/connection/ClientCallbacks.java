/*
 * Callback contract for a client: success carries a Bundle, failure a ConnectionResult, and a
 * status change an int plus a flag.
 */
package app.connection;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ClientCallbacks {
    void onSuccess(Bundle bundle);

    void onFailure(ConnectionResult result);

    void onStatusChanged(int status, boolean flag);
}
