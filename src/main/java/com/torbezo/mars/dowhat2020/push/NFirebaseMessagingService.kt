/*
 * Handles incoming Firebase data messages. It holds a partial wake lock, copies known keys from
 * the message's data map into a Push, and passes that Push to the PushNotifier first as an event
 * and then as a notification. A check-out callback is attached through Push.processCheckOut before
 * those two calls. Any exception is logged, and the wake lock is released in finally. New tokens
 * are only logged.
 */
package com.torbezo.mars.dowhat2020.push

import android.content.Context
import android.os.PowerManager
import ci.CheckOutService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.net.URLDecoder
import decoder.StringDecoder
import mars.nomad.com.global.PushNotifier
import mars.nomad.com.global.db.Push
import logging.ErrorLogger
import org.koin.core.KoinComponent

class NFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {
    /**
     * Resolved from Koin on first use rather than at construction; NONE mode does no locking, so
     * the first access must not come from two threads at once.
     */
    private val pushRepository by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<PushNotifier<*>>()
    }

    private val checkOutService by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<CheckOutService>()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Declared outside the try so the finally block can still release it when a later step
        // throws.
        var wakelock: PowerManager.WakeLock? = null
        try {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            wakelock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "DoWhat:v3"
            )
            // Keep the CPU awake for up to ten minutes while the push is handled
            if ( wakelock != null && !wakelock.isHeld() ) {
                // The timeout lets the lock release itself after ten minutes if it is not
                // released once handling ends.
                wakelock.acquire(10 * 60 * 1000L)
            }
            // Every field below starts as null and stays null when its key is absent from the data
            // map.
            val data = remoteMessage.data
            var key: String? = null
            var sendId: String? = null
            var pkgId: String? = null
            var message: String? = null
            var senderName: String? = null
            var type: String? = null
            var add1: String? = null
            var add2: String? = null
            var add3: String? = null
            var add4: String? = null
            var add5: String? = null
            var msg: String? = null
            var position: String? = null
            var alarmSeq: String? = null
            // Every entry is logged raw before matching; keys not named here are logged and
            // otherwise ignored.
            data.keys.forEach { k ->
                ErrorLogger.sink.log("[PUSHRAW] $k,${data[k]}")
                if ( k == "key" ) { key = data[k] }
                if ( k == "sendId" ) { sendId = data[k] }
                if ( k == "position" ) { position = data[k] }
                if ( k == "pkgId" ) { pkgId = data[k] }
                if ( k == "message" ) {
                    message = data[k]
                    message?.let { m ->
                        try {
                            // Decodes with UTF-8, so "a+b%21" becomes "a b!"; if decoding throws,
                            // message keeps the raw value.
                            message = URLDecoder.decode(m, "utf-8")
                        } catch ( e: Exception ) {
                            ErrorLogger.sink.e(e)
                        }
                    }
                }
                if ( k == "senderName" ) { senderName = data[k] }
                if ( k == "type" ) { type = data[k] }
                if ( k == "add1" ) { add1 = data[k] }
                if ( k == "add2" ) { add2 = data[k] }
                if ( k == "add3" ) { add3 = data[k] }
                if ( k == "add4" ) { add4 = data[k] }
                if ( k == "add5" ) { add5 = data[k] }
                if ( k == "msg" ) { msg = data[k] }
                if ( k == "alarmSeq" ) { alarmSeq = data[k] }
            }
            // Arguments are positional and must follow Push's constructor order; msg comes before
            // position here even though position is read earlier.
            val push = Push(key, sendId, pkgId, message, senderName, type, add1, add2, add3, add4, add5,
                msg, position, alarmSeq)
            // Push.processCheckOut is given a lambda that forwards to the CheckOutService
            // listener; this runs before the event and the notification.
            push.processCheckOut {
                checkOutService.listener.onCheckOut()
            }
            // The event is produced before the notification is shown; if either step throws, the
            // remaining steps are skipped and the error is logged.
            pushRepository.produceEvent(push)
            pushRepository.showNotification(push)
        } catch (e: Exception) {
            ErrorLogger.sink.e(e)
        } finally {
            // The isHeld check is needed because the ten-minute timeout may already have released
            // the lock.
            wakelock?.let { if (it.isHeld) it.release() }
        }
    }

    /**
     * The token is only logged; this code neither stores it nor sends it anywhere.
     */
    override fun onNewToken(s: String) {
        ErrorLogger.sink.log("[NFirebaseMessagingService] new token : $s")
    }

    override fun onCreate() {
        super.onCreate()
        // Logs, at debug level, whatever StringDecoder.decode returns for the given string.
        ErrorLogger.sink.d(StringDecoder.decode("0wIW3ccoVANF2UJ6hxXXziNJozZSXbZ+zEaYnZM3bvM835R2ZTzJWruEMBr33/LB"))
    }
}
