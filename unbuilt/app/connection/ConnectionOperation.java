/*
 * Abstract unit of work bound to a ConnectionManager; subclasses supply execute().
 */
package app.connection;

public abstract class ConnectionOperation {
    public final ConnectionManager connectionManager;

    public ConnectionOperation(ConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    public abstract void execute();
}
