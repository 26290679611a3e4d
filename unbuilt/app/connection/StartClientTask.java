/*
 * Connection operation that, when run, calls onConnectionSuspended with cause 1 on the given
 * ApiClientProxy.
 */
package app.connection;

public final class StartClientTask extends ConnectionOperation {
    public final ApiClientProxy holder;

    public StartClientTask(ApiClientProxy holder, ConnectionManager connectionManager) {
        super(connectionManager);
        this.holder = holder;
    }

    @Override
    public final void execute() {
        holder.onConnectionSuspended(1);
    }
}
