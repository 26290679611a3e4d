/*
 * Immutable wrapper that carries one client record to tasks such as DisconnectTask.
 */
package app.connection;

public final class ClientHolder {
    public final RoomServiceRepositoryImpl.ClientRecord client;

    public ClientHolder(RoomServiceRepositoryImpl.ClientRecord client) {
        this.client = client;
    }
}
