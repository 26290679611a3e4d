/*
 * Lifecycle contract for a client: connect and disconnect, queue API method calls, check for an
 * API, report the connected state and last ConnectionResult, dump diagnostics and react to a lost
 * connection.
 */
package app.connection;

import com.google.android.gms.common.ConnectionResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface ClientLifecycle {
    void connect();

    <A extends com.google.android.gms.common.api.a_2.b_2, T extends com.google.android.gms.common.api.internal.a_2<? extends com.google.android.gms.common.api.g_2, A>> T enqueue(T apiMethod);

    boolean hasApi(Cancellable cancellable);

    void disconnect();

    boolean isConnected();

    ConnectionResult getConnectionResult();

    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    void onConnectionLost();
}
