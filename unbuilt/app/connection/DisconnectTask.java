/*
 * Runnable that calls connect on the lifecycle of the client record in its ClientHolder.
 */
package app.connection;

public final class DisconnectTask implements Runnable {
    public final ClientHolder holder;

    public DisconnectTask(ClientHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.client.lifecycle.connect();
    }
}
