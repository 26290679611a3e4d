/*
 * Processes looper messages for a ClientHub. Messages 1 and 2 both re-enable the hub's event
 * manager and reconnect its lifecycle while holding the hub's lock. They differ only in how they
 * decide whether to reconnect. Any other message id is logged as a warning.
 */
package app.connection;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.locks.Lock;

import handlers.LooperHandler;

public final class ClientHandler extends LooperHandler {
    public final ClientHub client;

    public ClientHandler(ClientHub client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        ClientHub client;
        Lock lock;
        switch (what) {
            // Message 1 lets stopResuming() decide, and reconnects only when it returns true.
            case 1:
                client = this.client;
                lock = client.lock;
                lock.lock();

                try {
                    if (client.stopResuming()) {
                        client.eventManager.enabled = true;
                        client.lifecycle.connect();
                    }
                    // Returning from inside the try block still runs finally, so the hub's lock is
                    // always released.
                    return;
                } finally {
                    lock.unlock();
                }
            // Message 2 reconnects only if the hub is still flagged as resuming; the flag is read
            // under the lock.
            case 2:
                client = this.client;
                client.lock.lock();

                try {
                    if (client.resuming) {
                        client.eventManager.enabled = true;
                        client.lifecycle.connect();
                    }
                    return;
                } finally {
                    client.lock.unlock();
                }
            default:
                // A capacity of 31 fits the 20-character prefix plus the longest int text, which
                // is 11 characters as in -2147483648.
                StringBuilder builder = new StringBuilder(31);
                builder.append("Unknown message id: ");
                builder.append(what);
                Log.w("GoogleApiClientImpl", builder.toString());
        }
    }
}
