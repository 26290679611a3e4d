/*
 * Runs one of six deferred jobs, chosen by taskType, on the objects in target, payload and
 * argument, which each branch casts to different types. Type 0 replays lifecycle callbacks up to a
 * recorded state. Type 1 reads an install-referrer response, may log a campaign event, and then
 * unbinds the service connection. Types 2 and 4 pass a record or default event parameters on, and
 * type 3 fetches an app instance id into a shared AtomicReference and wakes waiters. Any other
 * type, such as 5 from the secondary constructor, logs an "_err" event.
 */
package app.connection

import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import binding.BindingTracker
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.internal.measurement.l7_2
import com.google.android.gms.internal.measurement.w6_2
import com.google.android.gms.measurement.internal.i4_2
import com.google.android.gms.measurement.internal.l3_2
import com.google.android.gms.measurement.internal.l6_2
import com.google.android.gms.measurement.internal.w3
import com.google.android.gms.measurement.internal.y5_2
import com.google.android.gms.measurement.internal.zzas
import com.google.android.gms.measurement.internal.zzp
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

// Runnable shared by several deferred operations; taskType selects which one runs.
class BoundTask(
    val target: Any?,
    val payload: Any?,
    val argument: Any?,
    val taskType: Int
) : Runnable {

    /**
     * Payload and argument are swapped relative to the parameter order: params becomes payload and
     * name becomes argument, and type 5 falls into the else branch.
     */
    constructor(source: l6_2?, name: String?, params: Bundle?) : this(source, params, name, 5)

    override fun run() {
        when (taskType) {
            0 -> {
                val lifecycleState = target as LifecycleState
                val lifecycleCallback = payload as LifecycleCallback
                // Callbacks are replayed cumulatively by state threshold. With state 3, d gets the
                // bundle stored under the argument key (or null without saved state), then g and e
                // run, while h is skipped.
                if (lifecycleState.state > 0) {
                    val lifecycleDelegate = lifecycleState.savedState
                    lifecycleCallback.d(if (lifecycleDelegate != null) lifecycleDelegate.getBundle(argument as String?) else null)
                }
                if (lifecycleState.state >= 2) {
                    lifecycleCallback.g()
                }
                if (lifecycleState.state >= 3) {
                    lifecycleCallback.e()
                }
                if (lifecycleState.state >= 4) {
                    lifecycleCallback.h()
                }
                if (lifecycleState.state >= 5) {
                    lifecycleCallback.javaClass
                }
            }
            1 -> {
                val installReferrer = target as l3_2
                val listener = installReferrer.b
                val referrer = payload as com.google.android.gms.internal.measurement.j2_2?
                val serviceConnection = argument as ServiceConnection
                val service =  listener.owner as w3
                val scheduler = service.j
                w3.o(scheduler)
                scheduler.h()
                val bundle = Bundle()
                // The request bundle carries only the package name from installReferrer.a. A null
                // reply or any exception is logged and leaves referrerDetails null, which skips
                // campaign handling entirely.
                bundle.putString("package_name", installReferrer.a)
                var referrerDetails: Bundle? = null
                try {
                    referrerDetails = referrer!!.F0(bundle)
                    if (referrerDetails == null) {
                        val logger = service.i
                        w3.o(logger)
                        logger.f.b("Install Referrer Service returned a null response")
                    }
                } catch (e: java.lang.Exception) {
                    val logger = service.i
                    w3.o(logger)
                    logger.f.c(e.message, "Exception occurred while retrieving the Install Referrer")
                }
                val worker = service.j
                w3.o(worker)
                worker.h()
                // Exits through return@campaign leave only this labelled block, so the
                // unbindService call after it still runs.
                run campaign@{
                    if (referrerDetails != null) {
                        // Seconds are turned into milliseconds, so 1700 becomes 1,700,000; a
                        // missing key yields 0, which is treated as no timestamp.
                        val installBegin = referrerDetails.getLong("install_begin_timestamp_seconds", 0) * 1000
                        if (installBegin == 0L) {
                            val timestampLogger = service.i
                            w3.o(timestampLogger)
                            // A missing install time stops processing, since that same value is
                            // the marker used below to detect repeat logging.
                            timestampLogger.i.b("Service response is missing Install Referrer install timestamp")
                        } else {
                            val referrerUrl = referrerDetails.getString("install_referrer")
                            if (referrerUrl != null && referrerUrl.isNotEmpty()) {
                                val resultLogger = service.i
                                w3.o(resultLogger)
                                resultLogger.n.c(referrerUrl, "InstallReferrer API result")
                                val parser = service.l
                                w3.m(parser)
                                val uri: Uri
                                if (referrerUrl.isNotEmpty()) {
                                    // A leading "?" makes the referrer string the query part of
                                    // the URI, so the parser can read its parameters.
                                    uri = Uri.parse("?".plus(referrerUrl))
                                } else {
                                    val chars = "?".toCharArray()
                                    uri = Uri.parse(String(chars))
                                }
                                val campaign = parser.a0(uri)
                                if (campaign != null) {
                                    val medium = campaign.getString("medium")
                                    // Only a medium other than "(not set)" or "organic" (compared
                                    // case-insensitively) needs a click timestamp; without one,
                                    // the campaign is dropped.
                                    if (medium != null && !"(not set)".equals(medium, ignoreCase = true) && !"organic".equals(medium, ignoreCase = true)) {
                                        val clickTimestamp = referrerDetails.getLong("referrer_click_timestamp_seconds", 0) * 1000
                                        if (clickTimestamp == 0L) {
                                            val clickLogger = service.i
                                            w3.o(clickLogger)
                                            clickLogger.f.b("Install Referrer is missing click timestamp for ad campaign")
                                            return@campaign
                                        }
                                        campaign.putLong("click_timestamp", clickTimestamp)
                                    }
                                    val storage = service.h
                                    w3.m(storage)
                                    // The stored install-begin time acts as a once-only marker.
                                    // Matching it means this referrer was already logged, and it
                                    // is written only when the event is actually sent.
                                    if (installBegin == storage.k.a()) {
                                        val loggedLogger = service.i
                                        w3.o(loggedLogger)
                                        loggedLogger.n.b("Install Referrer campaign has already been logged")
                                    } else {
                                        l7_2.b.a.zza().zza()
                                        // The campaign is sent when the q0 flag is off, or when it
                                        // is on and service.i() is true; otherwise the marker in
                                        // storage.k stays unchanged.
                                        if (!service.g.n(null, com.google.android.gms.measurement.internal.l2_2.q0) || service.i()) {
                                            val campaignStorage = service.h
                                            w3.m(campaignStorage)
                                            campaignStorage.k.b(installBegin)
                                            val campaignLogger = service.i
                                            w3.o(campaignLogger)
                                            campaignLogger.n.c("referrer API", "Logging Install Referrer campaign from sdk with ")
                                            // The "_cis" tag records the source, and the event is
                                            // logged under origin "auto" with name "_cmp".
                                            campaign.putString("_cis", "referrer API")
                                            val events = service.q
                                            w3.n(events)
                                            events.y("auto", "_cmp", campaign)
                                        }
                                    }
                                } else {
                                    val paramsLogger = service.i
                                    w3.o(paramsLogger)
                                    paramsLogger.f.b("No campaign params defined in Install Referrer result")
                                }
                            } else {
                                val referrerLogger = service.i
                                w3.o(referrerLogger)
                                referrerLogger.f.b("No referrer defined in Install Referrer response")
                            }
                        }
                    }
                }
                val tracker = BindingTracker.getInstance()
                val context = service.a
                tracker.javaClass
                context.unbindService(serviceConnection)
            }
            2 -> {
                val worker = target as i4_2
                // Payload must be a zzas or null and argument a String or null; any other type
                // makes the casts throw ClassCastException.
                worker.a.n()
                worker.a.U(payload as zzas?, argument as String?)
            }
            3 -> {
                // All reads and writes of the reference happen under its own monitor, which notify
                // requires. A caller waiting on the same object is woken on every path, including
                // exceptions.
                synchronized(this.payload as AtomicReference<*>) {
                    val atomicReference = payload as AtomicReference<Any?>
                    try {
                        try {
                            run lookup@{
                                val serviceClient = target as y5_2
                                w6_2.a()
                                val service = serviceClient.a as w3
                                // With the u0 flag on and storage.q().e() false, the cached ids in
                                // events.g and storage.l are cleared and the reference is set to
                                // null before returning.
                                if (service.g.n(null, com.google.android.gms.measurement.internal.l2_2.u0)) {
                                    val storage = service.h
                                    w3.m(storage)
                                    if (!storage.q().e()) {
                                        val consentLogger = service.i
                                        w3.o(consentLogger)
                                        consentLogger.k.b("Analytics storage consent denied; will not get app instance id")
                                        val events = service.q
                                        w3.n(events)
                                        events.g.set(null)
                                        val consentStorage = service.h
                                        w3.m(consentStorage)
                                        consentStorage.l.b(null)
                                        atomicReference.set(null)
                                        return@lookup
                                    }
                                }
                                val remote = serviceClient.d
                                // Without a remote, the failure is logged and the reference keeps
                                // whatever it held; the same holds for a RemoteException below.
                                if (remote == null) {
                                    val failureLogger = service.i
                                    w3.o(failureLogger)
                                    failureLogger.f.b("Failed to get app instance id")
                                    return@lookup
                                }
                                kotlin.jvm.internal.u_2.h0(argument as zzp?)
                                atomicReference.set(remote.S(argument as zzp?))
                                val instanceId = atomicReference.get() as String?
                                if (instanceId != null) {
                                    val events = service.q
                                    w3.n(events)
                                    events.g.set(instanceId)
                                    val idStorage = service.h
                                    w3.m(idStorage)
                                    idStorage.l.b(instanceId)
                                }
                                serviceClient.r()
                            }
                        } catch (e: RemoteException) {
                            val service = (target as y5_2).a as w3
                            val errorLogger = service.i
                            w3.o(errorLogger)
                            errorLogger.f.c(e, "Failed to get app instance id")
                        }
                    } catch (th: Throwable) {
                        (atomicReference as java.lang.Object).notify()
                        throw th
                    }
                    (atomicReference as java.lang.Object).notify()
                }
            }
            4 -> {
                // In this branch payload is the zzp and argument the Bundle, the reverse of the
                // type 5 layout.
                val eventParams = payload
                val serviceClient = target as y5_2
                val remote = serviceClient.d
                // If no remote is held, the parameters are dropped after logging, and this branch
                // does not retry.
                if (remote == null) {
                    val logger = (serviceClient.a as w3).i
                    w3.o(logger)
                    logger.f.b("Failed to send default event parameters to service")
                } else {
                    try {
                        kotlin.jvm.internal.u_2.h0(eventParams as zzp?)
                        remote.P0(argument as Bundle?, eventParams as zzp?)
                    } catch (e: RemoteException) {
                        val logger = (serviceClient.a as w3).i
                        w3.o(logger)
                        logger.f.c(e, "Failed to send default event parameters to service")
                    }
                }
            }
            else -> {
                val handler = target as l6_2
                val utils = handler.a.j.l
                w3.m(utils)
                val name = argument as String?
                val params = payload as Bundle?
                val service = handler.a.j
                // requireNonNull throws NullPointerException here if service.n is null, before the
                // event is built.
                Objects.requireNonNull(service.n)
                // The error event uses name "_err", origin "auto" and the current wall-clock time
                // in milliseconds, and is then passed to U together with the original name.
                val event = utils.F(name, "_err", params, "auto", System.currentTimeMillis(), false)
                handler.a.U(event, name)
            }
        }
    }
}
