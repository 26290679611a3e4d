/*
 * Connection state used before any connection exists. connect replaces the manager's state with a
 * new SignInConnection under the manager's lock, starts it and wakes threads waiting on
 * stateCondition. disconnect calls a() on each client and clears the hub's scopes. enqueue is
 * refused with IllegalStateException, and the callbacks do nothing.
 */
package app.connection;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;
import java.util.concurrent.locks.Lock;

public final class UnconnectedState implements ConnectionManager {
    public final ConnectionManager2 manager;

    public UnconnectedState(ConnectionManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void connect() {
        ConnectionManager2 manager = this.manager;

        Lock lock = manager.lock;
        lock.lock();

        try {
            manager.currentState = new SignInConnection(manager, manager.clientSettingsHolder, manager.apiClientMap, manager.clientSettings, manager.clientBuilder, manager.lock, manager.context);
            // start runs before signalAll, so woken waiters find the new state already started;
            // both steps happen while the lock is held, as Condition.signalAll generally requires.
            manager.currentState.start();
            manager.stateCondition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void disconnect() {
        ConnectionManager2 manager = this.manager;
        for (com.google.android.gms.common.api.a_2.f_2 connection : manager.clientMap.values()) {
            connection.a();
        }
        // Resetting to an empty set rather than null leaves scopes safe to iterate.
        manager.listener.scopes = Collections.emptySet();
    }

    @Override
    public final <A extends com.google.android.gms.common.api.a_2.b_2, T extends com.google.android.gms.common.api.internal.a_2<? extends com.google.android.gms.common.api.g_2, A>> T enqueue(T t) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public final boolean isConnected() {
        return true;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {

    }

    @Override
    public final void onConnectionSuspended(int cause) {

    }

    @Override
    public final void reportError(ConnectionResult result, com.google.android.gms.common.api.a_2<?> api, boolean reconnect) {

    }

}
