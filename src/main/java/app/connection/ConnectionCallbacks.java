/*
 * Callbacks for a connection that was established, with a hint Bundle, or suspended, with a cause
 * code.
 */
package app.connection;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
