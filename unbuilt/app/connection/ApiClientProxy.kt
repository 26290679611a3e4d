/*
 * Acts as one ClientState of a ClientStateManager. isConnected returns true after handing the
 * manager back via transition(null), unless the client still has pending entries; in that case it
 * sets connecting and returns false. enqueue registers each call with the client's result tracker,
 * then runs it against the client stored under the call's key. connect and l later act on the
 * connecting flag.
 */
package app.connection

import android.os.Bundle
import android.os.DeadObjectException
import android.os.RemoteException
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.a_2
import com.google.android.gms.common.api.g_2
import app.internal.u_2

class ApiClientProxy(val manager: ClientStateManager) : ClientState {

    /**
     * Once set, isConnected keeps returning false; connect clears it and posts a single
     * ConnectTask.
     */
    var connecting = false

    override fun isConnected(): Boolean {
        if(connecting) {
            return false
        }
        if(manager.client.hasPendingEntries()) {
            connecting = true
            for (entry in manager.client.pendingEntries) {
                entry.javaClass
            }
            return false
        } else {
            manager.transition(null)
            return true
        }
    }

    override fun <A : a_2.b_2, T : com.google.android.gms.common.api.internal.a_2<out g_2, A>> enqueue(call: T): T {
        try {
            val tracker = manager.client.resultTracker
            // Tracking happens before any check, so calls that fail below with status 17 or 8 are
            // still registered with the tracker.
            tracker.results.add(call)
            call.g.set(tracker.releaseCallback)
            val key = call.n
            val impl = manager.client
            var apiClient: a_2.f_2? = impl.clients.get(key)
            u_2.g0(apiClient, "Appropriate Api was not requested.")
            // Fails fast with status 17 only when the client's c() is false and a failed
            // connection is recorded for this key.
            if(!apiClient!!.c() && manager.failedConnections.containsKey(key)) {
                call.k(Status(17))
                return call
            }
            if (apiClient is com.google.android.gms.common.internal.q_2) {
                apiClient = null
            }
            if (apiClient is com.google.android.gms.common.internal.q_2) {
                apiClient.javaClass
                apiClient = null
            }
            try {
                call.j(apiClient)
                return call
            } catch (e: DeadObjectException) {
                // The status is set before rethrowing so the outer catch can post
                // ConnectionLostTask; a plain RemoteException only fails this one call.
                call.k(Status(8, e.localizedMessage, null))
                throw e
            } catch (e: RemoteException) {
                call.k(Status(8, e.localizedMessage, null))
                return call
            }
        } catch (e: DeadObjectException) {
            manager.post(ConnectionLostTask(this, this))
        }
        return call
    }

    override fun connect() {
        if(connecting) {
            connecting = false
            manager.post(ConnectTask(this, this))
        }
    }

    override fun disconnect() {}

    override fun x(bundle: Bundle?) {}

    override fun l(i: Int) {
        manager.transition(null)
        manager.callbacks.onSuspended(i, connecting)
    }

    override fun reportError(result: ConnectionResult, api: a_2<*>?, flag: Boolean) {}
}
