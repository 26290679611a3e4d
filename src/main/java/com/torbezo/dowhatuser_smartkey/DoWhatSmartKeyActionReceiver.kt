/*
 * Receives smart-key door-lock broadcasts that use the action strings of a BLE lock library. The
 * outer receiver's own onReceive does nothing. All handling is in the private inner receiver,
 * which turns failure actions into ErrorLogger entries through logOpenFailure. That inner receiver
 * unregisters itself from LocalBroadcastManager when the scan times out or the open sequence
 * finishes. It gets the Context for this lazily from Koin.
 */
package com.torbezo.dowhatuser_smartkey

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import kotlin.LazyThreadSafetyMode

import logging.ErrorLogger

import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * 2022.06.02 - 이 방식으론 잘 안됨. 스캔이 시스템에서 막히는 경우 동작 안함. 혹시 모르니 일단 남겨둠.
 */
@Deprecated("2022.06.02 JKL - 이 방식으론 잘 안됨. 스캔이 시스템에서 막히는 경우 동작 안함. 혹시 모르니 일단 남겨둠.")
class DoWhatSmartKeyActionReceiver: BroadcastReceiver(), KoinComponent {

    /**
     * The Context is resolved from Koin on first use only. LazyThreadSafetyMode.NONE means this
     * first resolution is not synchronized.
     */
    private val contextLazy: Lazy<Context> = lazy(LazyThreadSafetyMode.NONE) { get() }

    /**
     * Every open failure is logged with the same bracketed prefix followed by the given reason, so
     * all such entries can be found by that prefix.
     */
    private fun logOpenFailure(reason: String) {
        val log = "[20220602] doorlock open failed : $reason"
        with(this::class.java) {
            ErrorLogger.log(log)
        }
    }

    /**
     * The broadcast passed here is ignored. Door-lock events are handled only by the inner
     * receiver below.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
    }

    /**
     * Each action is tested in its own if rather than an else-if chain. Because the action strings
     * all differ, at most one branch matches a given intent, and a null action matches none. Any
     * exception thrown while handling is swallowed.
     */
    private val MSTBleStatusChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val action = intent.action
                val messageStartOpen =
                    action == "com.messerschmitt.mstblelib.ACTION_START_OPEN"
                val messageScanTimeout =
                    action == "com.messerschmitt.mstblelib.ACTION_SCAN_TIMEOUT"

                // A scan timeout is logged and then ends listening. Any exception from
                // unregistering is discarded, so a receiver that cannot be removed still does not
                // break handling.
                if(messageScanTimeout)
                {
                    logOpenFailure(reason = "time out")
                    try {
                        LocalBroadcastManager.getInstance(contextLazy.value)
                            .unregisterReceiver(this)
                    } catch (exc : Exception) {

                    }
                }

                val messageConnected =
                    action == "com.messerschmitt.mstblelib.ACTION_CONNECT_TO"
                if (messageConnected)
                {
                    val data: Int =
                        intent.getIntExtra("com.messerschmitt.mstblelib.EXTRA_DATA", 0)
                }

                val messageName =
                    action == "com.messerschmitt.mstblelib.ACTION_SPECIAL_NAME"
                if (messageName) {
                    val nameLockSpecial: String? =
                        intent.getStringExtra("com.messerschmitt.mstblelib.EXTRA_DATA")
                }
                val messageSuccess =
                    action == "com.messerschmitt.mstblelib.ACTION_OPEN_THE_DOOR"
                if(messageSuccess)
                {
                    with(this@DoWhatSmartKeyActionReceiver::class.java) {
                    }
                }
                val messageFailed =
                    action == "com.messerschmitt.mstblelib.ACTION_OPEN_THE_DOOR_FAILED"
                // The failure detail is logged twice. If EXTRA_DATA is missing, the template
                // writes "[20220531] failed : null", while logOpenFailure receives an empty
                // reason.
                if(messageFailed)
                {
                    val data =
                        intent.getStringExtra("com.messerschmitt.mstblelib.EXTRA_DATA")
                    val log = "[20220531] failed : $data"
                    ErrorLogger.log(log)
                    logOpenFailure(data ?: "")
                }

                val messageFinish =
                    action == "com.messerschmitt.mstblelib.ACTION_FINISH_OPEN"
                // Finishing the open sequence also unregisters this receiver, the same way as a
                // scan timeout, with failures ignored.
                if(messageFinish)
                {
                    with(this@DoWhatSmartKeyActionReceiver::class.java) {
                    }
                    try {
                        LocalBroadcastManager.getInstance(contextLazy.value)
                            .unregisterReceiver(this)
                    } catch (exc : Exception) {

                    }
                }
                val messageTimeout =
                    action == "com.messerschmitt.mstblelib.ERROR_CONNECT"
                // The connection error is logged with a fixed reason text instead of data taken
                // from the intent.
                if(messageTimeout)
                {
                    logOpenFailure(reason = "could not connect to device during 10s")
                }

                val messageChallengeFailed =
                    action == "com.messerschmitt.mstblelib.ERROR_DEVICE_RESPONSE"
                if(messageChallengeFailed)
                {
                    logOpenFailure(reason = "Device Challenge failed")
                }

                // The remaining ERROR_ actions each map to one fixed reason string. None of them
                // unregisters the receiver.
                val messageError1 =
                    action == "com.messerschmitt.mstblelib.ERROR_DISCOVER_SERVICES"
                if(messageError1)
                {
                    logOpenFailure(reason = "could not find necassary services at connected device")
                }

                val messageError2 =
                    action == "com.messerschmitt.mstblelib.ERROR_DOOR_STATE"
                if(messageError2)
                {
                    logOpenFailure(reason = "device gives no door state")
                }

                val messageError3 =
                    action == "com.messerschmitt.mstblelib.ERROR_ENABLE_NOTIFY"
                if(messageError3)
                {
                    logOpenFailure(reason = "could not enable device notification")
                }

                val messageError4 =
                    action == "com.messerschmitt.mstblelib.ERROR_KEY_RESULT"
                if(messageError4)
                {
                    logOpenFailure(reason = "device gives no key result")
                }

                val messageError5 =
                    action == "com.messerschmitt.mstblelib.ERROR_AUTH_FAILED"
                if(messageError5)
                {
                    logOpenFailure(reason = "authentification failed")
                }
            } catch (exc : Exception) {
                // errors while handling a broadcast are ignored
            }
        }
    }
}
