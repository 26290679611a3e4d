/*
 * Coordinates the connection state of a fixed set of API clients, which are wrapped as
 * ConnectionlessApiClient at construction and driven through the shared ApiManager's handler
 * rather than connected one by one. connect posts messages to that handler with an
 * AvailabilityTracker over all active clients, and a completion listener runs on the given looper;
 * connectWithListener does the same for the sign-in subset only. All mutable state is guarded by
 * the injected lock, and its condition lets getConnectionResult block until results arrive or
 * disconnect clears the connecting flag. enqueue either answers a call at once with a status
 * carrying a PendingIntent or registers it with the owner and hands it to the matching client.
 */
package app.connection

import android.app.PendingIntent
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.collection.CompactMap
import app.common.ApiAvailability
import app.concurrent.HandlerExecutor
import app.gms.ClientCallback
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.a_2
import com.google.android.gms.common.internal.ClientSettings
import java.io.FileDescriptor
import java.io.PrintWriter
import java.util.LinkedList
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import javax.annotation.concurrent.GuardedBy
import kotlin.concurrent.withLock
import signin.SignInClient
import signin.SignInOptions

/**
 * Methods such as connectWithListener and areAllConnected call other lock-taking methods while
 * already holding the lock, so the same thread must be able to take it again.
 */
class ConnectionCoordinator(
        context: Context,
        val lock: Lock,
        val looper: Looper,
        val apiAvailability: ApiAvailability,
        clients: Map<Api.AnyClientKey<*>, Api.Client>,
        val clientSettings: ClientSettings?,
        val optionsByApi: Map<Api<*>, Boolean>,
        signInBuilder: Api.AbstractClientBuilder<out SignInClient, SignInOptions>?,
        configs: ArrayList<ClientConfig>,
        val owner: ClientHub,
        val isResolutionResponseEnabled: Boolean
) : ClientLifecycle {

    /**
     * Holds the same wrapper instances as activeClients, but only for clients whose s() returned
     * true during init.
     */
    val signInAvailableClients = HashMap<Api.AnyClientKey<*>, ConnectionlessApiClient>()

    /**
     * Holds one wrapper for every entry of the clients map, keyed the same way.
     */
    val activeClients = HashMap<Api.AnyClientKey<*>, ConnectionlessApiClient>()
    /**
     * Drained by disconnect, which sets each entry's g to null and calls a() before waking
     * waiters.
     */
    val pendingResults = LinkedList<a_2<*, *>>()
    val customPlayServiceClients: Boolean
    /**
     * Awaited in getConnectionResult and signalled in disconnect; both happen while holding lock.
     */
    val condition: Condition = lock.newCondition()
    val apiManager: ApiManager

    @GuardedBy("mLock") var isConnecting = false

    /**
     * Stays null until results are delivered, and its entries are looked up by a client's d value
     * rather than by the client key.
     */
    @GuardedBy("mLock") var connectionResults: MutableMap<ApiKey<*>, ConnectionResult>? = null

    /**
     * Created lazily by onConnectionLost and cleared by connect and disconnect.
     */
    @GuardedBy("mLock") var failedApiConnectionResults: MutableMap<ApiKey<*>, ConnectionResult>? = null

    /**
     * Pending sign-in connect started by [connectWithListener].
     */
    @GuardedBy("mLock")
    var mPendingCallback: androidx.appcompat.widget.k_2? = null

    /**
     * Returned by [getConnectionResult] when set and not connected.
     */
    @GuardedBy("mLock")
    var abortConnectionResult: ConnectionResult? = null

    companion object {
        @JvmStatic
        fun isResolvableOptionalFailure(
            coordinator: ConnectionCoordinator,
            client: ConnectionlessApiClient,
            result: ConnectionResult
        ): Boolean {
            // Only a failure without its own resolution can qualify.
            if (!result.isSuccess && !result.hasResolution()) {
                val api = client.b
                // The !! throws if the client's API has no entry in optionsByApi, so every wrapped
                // client's API must be listed there.
                if (coordinator.optionsByApi[api]!! &&
                    client.apiClient.o() &&
                    coordinator.apiAvailability.isUserResolvableError(result.errorCode)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun pickFailureResult(
            coordinator: ConnectionCoordinator
        ): ConnectionResult? {
            var failResult: ConnectionResult? = null
            var errorPriority = 0
            var resolutionPriority = 0
            var resolutionResult: ConnectionResult? = null
            // Any client with no entry in connectionResults throws here, so this must only run
            // once every active client has a result.
            for (client in coordinator.activeClients.values) {
                val api = client.b
                val result = coordinator.connectionResults!![client.d]!!
                // A failure counts when its API maps to false, when it has a resolution, or when
                // its code is user-resolvable; a failing optional API with none of these is
                // skipped.
                if ((!result.isSuccess) &&
                    (!coordinator.optionsByApi[api]!! ||
                    result.hasResolution() ||
                    coordinator.apiAvailability.isUserResolvableError(
                        result.errorCode))) {

                    // Results with error code 4 are tracked apart from other failures, but only
                    // when isResolutionResponseEnabled is set.
                    if (result.errorCode == 4 && coordinator.isResolutionResponseEnabled) {
                        // A priority is never above Integer.MAX_VALUE, so only the first
                        // qualifying result of each kind is kept.
                        if (resolutionResult == null || resolutionPriority > Integer.MAX_VALUE) {
                            resolutionResult = result
                            resolutionPriority = Integer.MAX_VALUE
                        }
                    } else {
                        if (failResult == null || errorPriority > Integer.MAX_VALUE) {
                            failResult = result
                            errorPriority = Integer.MAX_VALUE
                        }
                    }
                }
            }
            // The resolution result is chosen only if both kinds were found and errorPriority
            // exceeds resolutionPriority; otherwise failResult comes back, which is null when no
            // client qualified.
            if (failResult != null &&
                    resolutionResult != null &&
                    errorPriority > resolutionPriority) {
                return resolutionResult
            }
            return failResult
        }

        @JvmStatic
        fun updateRequiredScopes(coordinator: ConnectionCoordinator) {
            val hub = coordinator.owner
            val settings = coordinator.clientSettings
            // Without client settings the owner gets no required scopes at all.
            if (settings == null) {
                hub.requiredScopes = emptySet()
            } else {
                // Starts from the settings' b set and adds the a set of each API in d whose
                // connection has succeeded; an API with no result or a failed one adds nothing.
                val scopeSet = HashSet(settings.b)
                val optionsByApi = settings.d
                for (api in optionsByApi.keys) {
                    val result = coordinator.getConnectionResult(api.a())
                    if (result != null && result.isSuccess) {
                        scopeSet.addAll(optionsByApi[api]!!.a)
                    }
                }
                hub.requiredScopes = scopeSet
            }
        }
    }

    override fun disconnect() {
        lock.withLock {
            isConnecting = false
            connectionResults = null
            failedApiConnectionResults = null
            // A pending sign-in connect is cancelled through its b field before the reference is
            // dropped.
            mPendingCallback?.apply {
                (b as Cancellable).cancel()
                mPendingCallback = null
            }
            abortConnectionResult = null
            while (!pendingResults.isEmpty()) {
                val result = pendingResults.remove()
                result.g.set(null)
                result.a()
            }
            // Wakes any thread blocked in getConnectionResult; since isConnecting is now false,
            // its loop ends.
            condition.signalAll()
        }
    }

    override fun connect() {
        val manager: ApiManager = apiManager
        lock.withLock {
            // A second call while connecting is ignored, which keeps getConnectionResult from
            // restarting an attempt already underway.
            if (isConnecting) return
            isConnecting = true
            connectionResults = null
            failedApiConnectionResults = null
            mPendingCallback = null
            abortConnectionResult = null
            val handler: Handler = manager.handler
            handler.sendMessage(handler.obtainMessage(3))
            // The tracker covers every active client, unlike connectWithListener, which covers
            // only the sign-in clients.
            val tracker = AvailabilityTracker(activeClients.values)
            val handler2: Handler = manager.handler
            handler2.sendMessage(handler2.obtainMessage(2, tracker))
            // The listener is dispatched on the coordinator's looper through HandlerExecutor.
            tracker.resultSource.task.addOnCompleteListener(
                HandlerExecutor(looper), ClientCallback(this)
            )
        }
    }

    override fun onConnectionLost() {
        lock.withLock {
            val manager: ApiManager = apiManager
            // The counter is raised before message 10 is posted, so the manager's handler sees the
            // new count.
            manager.disconnectCount.incrementAndGet()
            val handler: Handler = manager.handler
            handler.sendMessage(handler.obtainMessage(10))

            mPendingCallback?.apply {
                (b as Cancellable).cancel()
                mPendingCallback = null
            }
            // Reuses the existing failure map when there is one; otherwise makes one sized to the
            // number of sign-in clients and stores it.
            val results =
                    failedApiConnectionResults ?: CompactMap<ApiKey<*>, ConnectionResult>(signInAvailableClients.size).also { failedApiConnectionResults = it }
            // One shared result with code 4 is recorded for every sign-in client; for example, two
            // sign-in clients get two map entries that point to the same object.
            val lostConnectionResult = ConnectionResult(4)
            for (client in this.signInAvailableClients.values) {
                results[client.d] = lostConnectionResult
            }
            // The failures are merged into connectionResults only if results were already
            // delivered; if not, they stay only in failedApiConnectionResults.
            connectionResults?.putAll(results)
        }
    }

    override fun connectWithListener(wrapper: Cancellable): Boolean {
        val manager: ApiManager = apiManager
        lock.withLock {
            // Returns false, and starts nothing, unless a connection is in progress and at least
            // one sign-in client lacks a successful result.
            if (isConnecting && !areAllConnected()) {
                val handler: Handler = manager.handler
                handler.sendMessage(handler.obtainMessage(3))
                // The callback is stored before the task is registered, so disconnect or
                // onConnectionLost can cancel it through mPendingCallback.
                val callback = androidx.appcompat.widget.k_2(this, wrapper, 3)
                mPendingCallback = callback
                val tracker = AvailabilityTracker(signInAvailableClients.values)
                val handler2: Handler = manager.handler
                handler2.sendMessage(handler2.obtainMessage(2, tracker))
                tracker.resultSource.task.addOnCompleteListener(
                    HandlerExecutor(looper), callback
                )
                return true
            }
            return false
        }
    }

    @GuardedBy("mLock") override fun getConnectionResult(): ConnectionResult {
        // Triggers a connection first; connect returns early if one is already in progress.
        connect()
        var inTimeWait: Boolean
        do {
            lock.withLock {
                // The flag is read and the wait made under the lock, which await needs. The
                // loop repeats until results arrive or connecting is cleared.
                inTimeWait = (connectionResults == null && isConnecting)
                if (inTimeWait) {
                    try {
                        condition.await()
                    } catch (ie: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return ConnectionResult(15, null)
                    }
                }
            }
        } while (inTimeWait)

        // isConnected takes the lock again, so its answer can differ from what the loop last saw.
        if (isConnected()) {
            return ConnectionResult.RESULT_SUCCESS
        }
        val abortResult = abortConnectionResult
        if (abortResult != null) {
            return abortResult
        }
        // Reached when waiting ended without results, for example after disconnect cleared
        // isConnecting: connectionResults is null, abortConnectionResult is null, and code 13 is
        // returned.
        return ConnectionResult(13, null)
    }

    /**
     * Returns null when results are not yet delivered, when the key has no active client, or when
     * the map has no entry for that client's d value.
     */
    fun getConnectionResult(key: Api.AnyClientKey<*>): ConnectionResult? {
        lock.withLock {
            val client = activeClients[key]
            if (connectionResults != null && client != null) {
                return connectionResults!![client.d]
            }
            return null
        }
    }

    override fun <A : Api.AnyClient, T : a_2<out Result, A>> enqueue(
            pending: T
    ): T {
        val clientKey = pending.n
        var handled = false
        // With the flag set, a call whose client is known to have error code 4 is not executed; it
        // is answered at once with a status.
        if (this.isResolutionResponseEnabled) {
            val connectionResult: ConnectionResult? = getConnectionResult(clientKey)
            if (connectionResult != null && connectionResult.errorCode == 4) {
                val apiKey = activeClients[clientKey]!!.d
                // The request code comes from the owner's identity hash, so every call made
                // through one owner shares the same request code.
                val requestCode = System.identityHashCode(owner)
                val manager: ApiManager = apiManager
                val connection = manager.connections[apiKey] as ApiManager.ApiConnection?
                var activity: PendingIntent? = null
                // The PendingIntent stays null when the manager has no connection for this API key
                // or that connection has no session client.
                if (connection != null) {
                    val client = connection.session?.client
                    if (client != null) {
                        val intent = client.r()
                        activity = PendingIntent.getActivity(manager.context, requestCode, intent, 134217728)
                    }
                }
                pending.k(Status(4, null, activity))
                handled = true
            }
        }
        if (handled) {
            return pending
        }
        // The call is added to the owner's registry and given the registry's releaser before
        // execution, so it is tracked even if it finishes at once.
        val registry = owner.pendingResultRegistry
        registry.results.add(pending)
        pending.g.set(registry.releaser)
        // Throws if the call's client key has no active client.
        activeClients[clientKey]!!.execute(pending)
        return pending
    }

    override fun isConnected(): Boolean {
        lock.withLock {
            // Delivered results alone are not enough; a stored abort result also marks the
            // coordinator as not connected.
            return this.connectionResults != null && this.abortConnectionResult == null
        }
    }

    /**
     * Intentionally writes nothing.
     */
    override fun dump(str: String?, fd: FileDescriptor?, writer: PrintWriter?, strArr: Array<String>?) {}

    fun areAllConnected(): Boolean {
        lock.withLock {
            // Always false when not connecting or when isResolutionResponseEnabled is off.
            if (!isConnecting || !this.isResolutionResponseEnabled) {
                return false
            }
            for (key in signInAvailableClients.keys) {
                val connectionResult = getConnectionResult(key)
                if (connectionResult != null) {
                    if (!connectionResult.isSuccess) {
                        return false
                    }
                } else {
                    return false
                }
            }
            // Also true when there are no sign-in clients, since the loop then never runs.
            return true
        }
    }

    init {
        var needsResolution = true
        var customConnectionClientFound = false
        var requiredClientFound = false
        val keyApiMap = HashMap<Api.AnyClientKey<*>, Api<*>>()
        for (api in this.optionsByApi.keys) {
            // Maps each client key back to its API so the clients map below can be matched to
            // optionsByApi; a client whose key is missing gets a null api.
            keyApiMap[api.a()] = api
        }
        val configsByApi = HashMap<Api<*>?, ClientConfig>()
        for (config in configs) {
            // A later config for the same API replaces an earlier one.
            configsByApi[config.api] = config
        }
        for ((key, client) in clients) {
            val api = keyApiMap[key]
            // needsResolution turns false as soon as any client's o() is false;
            // requiredClientFound is set by an o() client whose API maps to false.
            if (client.o()) {
                customConnectionClientFound = true
                if (!optionsByApi[api!!]!!) {
                    requiredClientFound = true
                }
            } else {
                needsResolution = false
            }
            val apiClient = ConnectionlessApiClient(context, api, looper, client, configsByApi[api], this.clientSettings, signInBuilder)
            activeClients[key] = apiClient
            if (client.s()) {
                signInAvailableClients[key] = apiClient
            }
        }
        // True only when there is at least one client, every client's o() is true and every such
        // client's API maps to true; for example, two o() clients mapped to true and false give
        // false.
        this.customPlayServiceClients = customConnectionClientFound && !needsResolution && !requiredClientFound

        // The shared manager instance is read while holding ApiManager.lock, after the g0 call on
        // it with the message shown.
        apiManager = synchronized(ApiManager.lock) {
            kotlin.jvm.internal.u_2.g0(ApiManager.instance, "Must guarantee manager is non-null before using getInstance")
            ApiManager.instance
        }
    }
}
