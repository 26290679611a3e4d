/*
 * Runs one of several unrelated jobs, chosen by an integer kind, and casts argument and receiver
 * to whatever types that job expects. A wrong type for a kind fails with ClassCastException inside
 * run. The jobs include finishing a scheduled job, measurement consent and conditional-property
 * handling, filling an AtomicReference, sending app-launch data, task continuations, running a
 * Callable into a task source, handler dispatch and a messaging check. Kind 13, and any kind
 * without its own branch (such as 1 or 2), goes to the else branch and delivers a queued event-bus
 * post.
 */
package app.dispatch

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Bundle
import android.os.RemoteException
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.w6_2
import com.google.android.gms.internal.measurement.w9_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.measurement.internal.b5_2
import com.google.android.gms.measurement.internal.e_2
import com.google.android.gms.measurement.internal.i4_2
import com.google.android.gms.measurement.internal.l2_2
import com.google.android.gms.measurement.internal.w3
import com.google.android.gms.measurement.internal.y5_2
import com.google.android.gms.measurement.internal.zzaa
import com.google.android.gms.measurement.internal.zzas
import com.google.android.gms.measurement.internal.zzkg
import com.google.android.gms.measurement.internal.zzp
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import f8.m_2
import f8.q_2
import f8.v_2
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference
import app.internal.u_2
import app.connection.s_2

/**
 * A Runnable whose work is selected by [kind]; [argument] and [receiver]
 * hold the objects that work acts on.
 */
class TaggedRunnable(
    @JvmField val kind: Int,
    @JvmField val argument: Any?,
    @JvmField val receiver: Any?
) : Runnable {

    /**
     * Takes the same values in the reverse order, so TaggedRunnable(r, a, 4) builds the same
     * object as TaggedRunnable(4, a, r).
     */
    constructor(receiver: Any?, argument: Any?, kind: Int) : this(kind, argument, receiver)

    /**
     * Kind 13 has no branch of its own in run, so this object reaches the else branch. That branch
     * takes the next post from the s_2 built here and hands it to eventBus.
     */
    constructor(eventBus: uk.b_2) : this(13, s_2(6), eventBus)

    override fun run() {
        when (kind) {
            0 -> {
                // Finishes the job without asking for a reschedule
                val jobService: JobService = argument as JobInfoSchedulerService
                val parameters = receiver as JobParameters
                jobService.jobFinished(parameters, false)
            }
            // Consent is read, stored and compared only when measurement.g.n(null, l2_2.w0) is
            // true. Otherwise this kind does nothing.
            3 -> {
                val service = receiver as i4_2
                service.a.n()
                val scheduler = service.a
                val parcel = argument as zzp
                w6_2.a()
                val measurement = scheduler.j
                if (measurement.g.n(null, l2_2.w0)) {
                    val worker = measurement.j
                    w3.o(worker)
                    worker.h()
                    scheduler.Q()
                    u_2.d0(parcel.zza)
                    val consent = e_2.b(parcel.zzv)
                    // The stored consent is read before R writes the new one, so the comparison
                    // below sees the previous value rather than the one just saved.
                    val storedConsent = scheduler.S(parcel.zza)
                    val log = measurement.i
                    w3.o(log)
                    val packageName = parcel.zza
                    log.n.d("Setting consent, package, consent", packageName, consent)
                    scheduler.R(parcel.zza, consent)
                    // True when a consent type is now denied but was not denied before
                    val newlyDenied = (consent.a == false && storedConsent.a != false) ||
                        (consent.b == false && storedConsent.b != false)
                    // For example, stored a = true and new a = false gives true, so o(parcel)
                    // runs. Stored a = false and new a = false gives false. A stored a of null
                    // with new a = false also counts as newly denied.
                    if (newlyDenied) {
                        scheduler.o(parcel)
                    }
                }
            }
            // When measurement.i() returns false, this kind only writes a log line and nothing is
            // cleared.
            4 -> {
                val properties = receiver as b5_2
                val bundle = argument as Bundle
                properties.h()
                properties.i()
                u_2.h0(bundle)
                u_2.d0(bundle.getString("name"))
                val measurement = properties.a as w3
                if (!measurement.i()) {
                    val log = measurement.i
                    w3.o(log)
                    log.n.b("Conditional property not cleared since app measurement is disabled")
                } else {
                    val restorer = zzkg(bundle.getString("name"), 0L, null, null)
                    // If building the expired event throws IllegalArgumentException, run returns
                    // at once. In that case x is never called and nothing is logged.
                    val event: zzas = try {
                        val utils = measurement.l
                        w3.m(utils)
                        utils.F(
                            bundle.getString("app_id"),
                            bundle.getString("expired_event_name"),
                            bundle.getBundle("expired_event_params"),
                            bundle.getString("origin"),
                            bundle.getLong("creation_timestamp"),
                            true
                        )
                    } catch (e: IllegalArgumentException) {
                        return
                    }
                    // creation_timestamp is used both for the expired event above and for the
                    // property. The other fields come straight from the bundle keys named here.
                    val property = zzaa(
                        bundle.getString("app_id"),
                        bundle.getString("origin"),
                        restorer,
                        bundle.getLong("creation_timestamp"),
                        bundle.getBoolean("active"),
                        bundle.getString("trigger_event_name"),
                        null,
                        bundle.getLong("trigger_timeout"),
                        null,
                        bundle.getLong("time_to_live"),
                        event
                    )
                    measurement.u().x(property)
                }
            }
            // The reference's monitor is held while the value is set. notify runs in finally, so
            // one thread waiting on the reference wakes even if computing the value throws; that
            // exception still leaves run after the notify.
            5 -> {
                val reference = argument as AtomicReference<Any?>
                synchronized(reference) {
                    try {
                        val properties = receiver as b5_2
                        reference.set((properties.a as w3).g.m((properties.a as w3).a().m(), l2_2.M))
                    } finally {
                        (reference as java.lang.Object).notify()
                    }
                }
            }
            // If client.d is null, the launch data is dropped with a log line. Otherwise J1,
            // t().m(), w and r run in that order.
            6 -> {
                val launchBundle = argument
                val client = receiver as y5_2
                val service = client.d
                if (service == null) {
                    val log = (client.a as w3).i
                    w3.o(log)
                    log.f.b("Discarding data. Failed to send app launch")
                } else {
                    try {
                        u_2.h0(launchBundle as zzp)
                        service.J1(launchBundle)
                        (client.a as w3).t().m()
                        client.w(service, null, launchBundle)
                        client.r()
                    } catch (e: RemoteException) {
                        val log = (client.a as w3).i
                        w3.o(log)
                        log.f.c(e, "Failed to send app launch to the service")
                    }
                }
            }
            // Only a measurement.F that is exactly true counts as enabled. Both null and false
            // pass false to O.
            7 -> {
                val service = receiver as AppMeasurementDynamiteService
                val utils = service.a.l
                w3.m(utils)
                val listener = argument as w9_2
                val measurement = service.a
                val enabled = measurement.F == true
                utils.O(listener, enabled)
            }
            8 -> {
                // Runs the continuation and listens on the task it returns
                val continuation = receiver as m_2
                // The RuntimeExecutionException clause must come before the general Exception
                // clause, since the first matching clause wins. An Exception cause is unwrapped
                // before it goes to c.q. Any other cause sends the wrapper itself. Every failure
                // path returns without registering listeners.
                val task = try {
                    continuation.b.f(argument as f8.h_2) as f8.h_2?
                } catch (e: RuntimeExecutionException) {
                    if (e.cause is Exception) {
                        continuation.c.q(e.cause as Exception)
                    } else {
                        continuation.c.q(e)
                    }
                    return
                } catch (e: Exception) {
                    continuation.c.q(e)
                    return
                }
                // A null task is not thrown. It is reported to the continuation as a
                // NullPointerException through e.
                if (task == null) {
                    continuation.e(NullPointerException("Continuation returned null"))
                } else {
                    // The same continuation is registered three times on the returned task, each
                    // time with the same executor.
                    val executor = f8.j_2.b
                    task.e(executor, continuation)
                    task.c(executor, continuation)
                    task.a(executor, continuation)
                }
            }
            9 -> {
                val executionCallback = receiver as q_2
                // c is checked and used while b's monitor is held. When c is null, the task's j()
                // is never called.
                synchronized(executionCallback.b) {
                    if (executionCallback.c != null) {
                        executionCallback.c.b((argument as f8.h_2).j())
                    }
                }
            }
            10 -> {
                // The Callable's result goes to r, and any Exception it throws goes to q instead.
                // Errors are not caught and leave run.
                val taskSource = argument as v_2
                try {
                    taskSource.r((receiver as Callable<*>).call())
                } catch (e: Exception) {
                    taskSource.q(e)
                }
            }
            11 -> {
                // The entry's key receives the event. The entry's value is not used.
                val handlerEntry = argument as Map.Entry<*, *>
                val event = receiver as y9.a_2
                (handlerEntry.key as y9.b_2).a(event)
            }
            12 -> {
                val messaging = argument as FirebaseMessaging
                val instanceId = receiver as FirebaseInstanceId
                // g() on the instance id is called only when messaging.c.b() returns true.
                // Otherwise this kind has no effect.
                if (messaging.c.b()) {
                    instanceId.g()
                }
            }
            else -> {
                // Delivers the next queued post to the event bus
                val pendingPost = (argument as s_2).f()
                // A missing post throws IllegalStateException instead of handing null to the bus.
                if (pendingPost == null) {
                    throw IllegalStateException("No pending post available")
                }
                (receiver as uk.b_2).d(pendingPost)
            }
        }
    }
}
