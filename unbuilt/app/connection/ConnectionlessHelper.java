/*
 * Ties an ApiManager to a lifecycle fragment under the tag ConnectionlessLifecycleHelper. Start
 * and resume hand queued work to processPending only when pendingRequests is non-empty. Stop
 * detaches this helper from the manager under ApiManager.sLock, but only while it is still the
 * active helper. Errors the manager's handleError declines are posted as message 5 with the code
 * as arg1, and sign-out as message 3.
 */
package app.connection;

import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionlessHelper extends LifecycleCallback {
    public final a0.d_2<ApiKey<?>> pendingRequests = new a0.d_2<>();
    public ApiManager outerManager;

    @Override
    public final void onStart() {
        this.started = true;
        if (!this.pendingRequests.isEmpty()) {
            this.outerManager.processPending(this);
        }
    }

    @Override
    public final void onStop() {
        this.started = false;
        ApiManager manager = this.outerManager;
        synchronized (ApiManager.sLock) {
            // The identity check stops a helper that has already been replaced from clearing the
            // newer helper's active requests.
            if (manager.activeHelper == this) {
                manager.activeHelper = null;
                manager.activeRequests.clear();
            }
        }
    }

    @Override
    public final void onConnectionError(ConnectionResult connectionResult, int i) {
        ApiManager manager2 = this.outerManager;
        if (!manager2.handleError(connectionResult, i)) {
            Handler handler = manager2.handler;
            handler.sendMessage(handler.obtainMessage(5, i, 0, connectionResult));
        }
    }

    @Override
    public final void onSignOut() {
        ApiManager manager = this.outerManager;
        Handler handler = manager.handler;
        handler.sendMessage(handler.obtainMessage(3));
    }

    public ConnectionlessHelper(LifecycleFragment lifecycleFragment) {
        super(lifecycleFragment);
        lifecycleFragment.addCallback("ConnectionlessLifecycleHelper", this);
    }

    @Override
    public final void onResume() {
        if (!this.pendingRequests.isEmpty()) {
            this.outerManager.processPending(this);
        }
    }
}
