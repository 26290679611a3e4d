/*
 * Adapts an ApiManager.Request to Runnable so an executor or handler can call its dispatch.
 */
package app.connection;

public final class ExecuteRunnable implements Runnable {
    public final ApiManager.Request callback;

    public ExecuteRunnable(ApiManager.Request callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ApiManager.Request callback = this.callback;
        callback.dispatch();
    }
}
