/*
 * Connection operation that, when run, calls onStopped with null on the lifecycle listener of the
 * holder's manager.
 */
package app.connection;

public final class StopClientTask extends ConnectionOperation {
    public final ApiClientProxy holder;

    public StopClientTask(ApiClientProxy holder, ConnectionManager connectionManager) {
        super(connectionManager);
        this.holder = holder;
    }

    @Override
    public final void execute() {
        holder.manager.lifecycleListener.onStopped(null);
    }
}
