/*
 * Handles messages on the given looper for a ConnectionManager2. Message 1 runs a
 * ConnectionOperation under the manager's lock, but only if the state it was created for is still
 * current. Message 2 rethrows its RuntimeException on the looper thread, and any other id is
 * logged as a warning.
 */
package app.connection;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.locks.Lock;

public final class StateHandler extends r7.d_2 {
    public final ConnectionManager2 manager;

    public StateHandler(ConnectionManager2 connectionManager, Looper looper) {
        super(looper);
        this.manager = connectionManager;
    }

    @Override
    public final void handleMessage(Message message) {
        int handlerId = message.what;
        if (handlerId == 1) {
            ConnectionOperation operation = (ConnectionOperation) message.obj;
            ConnectionManager2 manager = this.manager;
            Lock lock = manager.lock;
            lock.lock();
            try {
                // A reference comparison: an operation queued for a state that has since been
                // replaced is dropped without notice.
                if (manager.currentState == operation.connectionManager) {
                    operation.execute();
                }
                return;
            } finally {
                lock.unlock();
            }
        } else if (handlerId != 2) {
            StringBuilder sb = new StringBuilder(31);
            sb.append("Unknown message id: ");
            sb.append(handlerId);
            Log.w("GACStateManager", sb.toString());
            return;
        } else {
            throw (RuntimeException) message.obj;
        }
    }
}
