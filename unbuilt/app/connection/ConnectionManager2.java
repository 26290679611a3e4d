/*
 * Drives a client connection through state objects held in currentState, which is replaced under
 * the shared lock. Connected, suspended and API-failure callbacks take the lock and forward to
 * whatever state is current. Deferred work goes through StateHandler as ConnectionOperation
 * messages that run only if the state they were made for is still current. getConnectionResult
 * starts a connect and waits on stateCondition until the state leaves ConnectingState; setFailure
 * records the failure, resets to UnconnectedState and wakes those waiters.
 */
package app.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

public final class ConnectionManager2 implements ClientLifecycle, ConnectionFailureListener {
    public final LifecycleListener lifecycleListener;
    public final Context context;
    public final ApiClientImpl listener;
    public final y6.d_2 clientSettings;
    public final com.google.android.gms.common.internal.c_2 clientSettingsHolder;
    public final Map<com.google.android.gms.common.api.a_2<?>, Boolean> apiClientMap;

    public final Map<com.google.android.gms.common.api.a_2.c_2<?>, com.google.android.gms.common.api.a_2.f_2> clientMap;

    public final com.google.android.gms.common.api.a_2.a_3<? extends c8.d_2, c8.a_2> clientBuilder;


    public final Lock lock;
    public final Condition stateCondition;
    public final StateHandler stateHandler;
    /**
     * Per-client results, cleared by a() only while the current state reports connected.
     */
    public final HashMap<com.google.android.gms.common.api.a_2.c_2<?>, ConnectionResult> clientCallbacks = new HashMap<>();
    public int pendingCount;
    /**
     * volatile lets c() and other unlocked readers see the latest assigned state.
     */
    public volatile ConnectionManager currentState;
    /**
     * Last failure stored by setFailure; getConnectionResult returns it when the wait ends in a
     * state other than ApiClientProxy.
     */
    public ConnectionResult connectionFailure = null;

    public ConnectionManager2(Context context, ApiClientImpl listener, Lock lock, Looper looper, y6.d_2 clientSettings, Map<com.google.android.gms.common.api.a_2.c_2<?>, com.google.android.gms.common.api.a_2.f_2> clientMap, com.google.android.gms.common.internal.c_2 clientSettingsHolder, Map<com.google.android.gms.common.api.a_2<?>, Boolean> apiClientMap, com.google.android.gms.common.api.a_2.a_3<? extends c8.d_2, c8.a_2> clientBuilder, ArrayList<ClientConfig> clients, LifecycleListener lifecycleListener) {
        this.context = context;
        this.lock = lock;
        this.clientSettings = clientSettings;
        this.clientMap = clientMap;
        this.clientSettingsHolder = clientSettingsHolder;
        this.apiClientMap = apiClientMap;
        this.clientBuilder = clientBuilder;
        this.listener = listener;
        this.lifecycleListener = lifecycleListener;

        ArrayList<ClientConfig> clients2 = clients;
        int size = clients2.size();
        for (int i = 0; i < size; i++) {
            Object obj = clients2.get(i);
            ((ClientConfig)obj).owner = this;
        }

        this.stateHandler = new StateHandler(this, looper);
        this.stateCondition = lock.newCondition();
        // Starts unconnected; b() moves things forward by calling connect on whatever state is
        // current.
        this.currentState = new UnconnectedState(this);
    }

    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter writer, String[] array) {
        // Nested client output is indented two spaces beyond the prefix; a null prefix becomes the
        // text null.
        String str = String.valueOf(prefix).concat("  ");
        writer.append(prefix).append("mState=").println(this.currentState);

        Map<com.google.android.gms.common.api.a_2<?>, Boolean> apiClientMap = this.apiClientMap;
        for (com.google.android.gms.common.api.a_2<?> api: apiClientMap.keySet()) {
            writer.append(prefix).append(api.c).println(":");

            com.google.android.gms.common.api.a_2.f_2 client = this.clientMap.get(api.a());

            client.k(str, writer);
        }
    }


    @Override
    public final void d() {
    }

    @Override
    @GuardedBy("mLock")
    public final ConnectionResult getConnectionResult() {
        // Must run with the lock held, since await releases and reacquires it. It connects first,
        // then loops because await can return spuriously or before the state has moved on.
        b();
        while (true) {
            ConnectionManager state = this.currentState;
            if (!(state instanceof ConnectingState)) {
                if (state instanceof ApiClientProxy) {
                    return ConnectionResult.RESULT_SUCCESS;
                }
                ConnectionResult failure = this.connectionFailure;
                // Any settled state other than ApiClientProxy yields the recorded failure, or a
                // new ConnectionResult with code 13 if none was recorded.
                return failure != null ? failure : new ConnectionResult(13, null);
            }
            try {
                this.stateCondition.await();
            } catch (InterruptedException interruptedException) {
                // Restores the interrupt flag before returning code 15, so callers further up
                // still see the interruption.
                Thread.currentThread().interrupt();
                return new ConnectionResult(15, null);
            }
        }
    }

    @Override
    @GuardedBy("mLock")
    public final void a() {
        if (this.currentState.isConnected())
            this.clientCallbacks.clear();
    }

    @Override
    @GuardedBy("mLock")
    public final void b() {
        this.currentState.connect();
    }

    @Override
    public final boolean c() {
        return this.currentState instanceof ApiClientProxy;
    }

    @Override
    public final boolean hasApi(Cancellable cancellable) {
        return false;
    }

    public final void postStateChange(ConnectionOperation operation) {
        Handler handler = this.stateHandler;
        // StateHandler later runs the operation under the lock and drops it if currentState has
        // changed in the meantime.
        handler.sendMessage(handler.obtainMessage(1, operation));
    }

    public final void setFailure(ConnectionResult connectionResult) {
        Lock lock = this.lock;
        lock.lock();
        try {
            this.connectionFailure = connectionResult;

            // The new UnconnectedState is installed before disconnect is called on it, and
            // signalAll comes last so waiters in getConnectionResult wake to a settled state and
            // read connectionFailure.
            this.currentState = new UnconnectedState(this);
            this.currentState.disconnect();

            this.stateCondition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        Lock lock = this.lock;
        lock.lock();
        try {
            this.currentState.onConnectionSuspended(cause);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void onApiFailure(ConnectionResult result, com.google.android.gms.common.api.a_2<?> api, boolean z) {
        Lock lock = this.lock;
        lock.lock();
        try {
            this.currentState.reportError(result, api, z);
        } finally {
            lock.unlock();
        }
    }

    @Override
    @GuardedBy("mLock")
    public final <A extends com.google.android.gms.common.api.a_2.b_2, T extends com.google.android.gms.common.api.internal.a_2<? extends com.google.android.gms.common.api.g_2, A>> T enqueueCall(T call) {
        // call.i() is invoked before the call is handed to the current state, whose enqueue result
        // is returned as is.
        call.i();
        return this.currentState.enqueue(call);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        Lock lock = this.lock;
        lock.lock();
        try {
            this.currentState.onConnected(bundle);
        } finally {
            lock.unlock();
        }
    }
}
