/*
 * Lifecycle task that reconnects a ClientHub when run, if the hub is still flagged as resuming.
 * This is the same step ClientHandler takes for message 2. The hub is held weakly, so execute does
 * nothing once the hub has been collected.
 */
package app.connection;

import java.lang.ref.WeakReference;

public final class TimeoutTask extends LifecycleTask {
    public final WeakReference<ClientHub> apiClientRef;

    public TimeoutTask(ClientHub apiClientImpl) {
        apiClientRef = new WeakReference<>(apiClientImpl);
    }

    @Override
    public final void execute() {
        ClientHub apiClientImpl = apiClientRef.get();
        if (apiClientImpl == null) {
            return;
        }
        apiClientImpl.lock.lock();
        try {
            if (apiClientImpl.resuming) {
                apiClientImpl.eventManager.enabled = true;
                apiClientImpl.lifecycle.connect();
            }
        } finally {
            apiClientImpl.lock.unlock();
        }
    }
}
