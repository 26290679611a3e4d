/*
 * Answers the connection check of the h_2.a_2 contract for a ClientHub. The answer comes from the
 * hub's current lifecycle.
 */
package app.connection;

public final class ClientConnectionStatus implements com.google.android.gms.common.internal.h_2.a_2 {
    public final ClientHub owner;

    public ClientConnectionStatus(ClientHub hub) {
        owner = hub;
    }

    @Override
    public final boolean c() {
        // A hub that has no lifecycle yet counts as not connected.
        ClientLifecycle clientLifecycle = owner.lifecycle;
        return clientLifecycle != null && clientLifecycle.isConnected();
    }

    @Override
    public final void t() {

    }
}
