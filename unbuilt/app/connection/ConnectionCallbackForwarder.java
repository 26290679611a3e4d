/*
 * Turns connection-state changes into message 1 on the ApiManager's handler, carrying the new
 * state as a Boolean, so the change is handled on that handler's thread rather than on the
 * caller's.
 */
package app.connection;

import android.os.Handler;

public final class ConnectionCallbackForwarder implements ConnectionStateNotifier.Listener {
    public final ApiManager manager;

    public ConnectionCallbackForwarder(ApiManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnectionChanged(boolean isConnected) {
        ApiManager manager = this.manager;
        Handler handler = manager.handler;
        Boolean boolResult = Boolean.valueOf(isConnected);

        handler.sendMessage(handler.obtainMessage(1, boolResult));
    }
}
