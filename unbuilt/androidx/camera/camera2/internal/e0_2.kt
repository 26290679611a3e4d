/*
 * A Runnable whose work is chosen by taskType, with three untyped arguments cast according to that
 * case. Case 0 resets one camera use case and reconfigures the session if the camera is open. Case
 * 1 sends an install event once per application id, using a timestamp in shared preferences as the
 * once-only marker. Case 2 sets a collector's reading period and rebinds it, and any other type
 * reports a throwable to a callback.
 */
package androidx.camera.camera2.internal

import analytics.EventCollector
import android.content.Context
import androidx.camera.core.impl.SessionConfig
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import fensatix.FensaTix
import media.MediaEventListener
import media.MediaSource
import ondevice.OnDeviceEventManager

class e0_2(val first: Any?, val second: Any?, val third: Any?, val taskType: Int) :
    Runnable {

    override fun run() {
        when(taskType) {
            0 -> {
                val target = first as Camera2CameraImpl
                val useCaseId = second as String
                val sessionConfig = third as SessionConfig

                target.o("Use case $useCaseId RESET",null)
                // The new config for the use case is stored in a_7 before y and E run.
                target.a_7.d(useCaseId, sessionConfig)
                target.y()

                target.E()
                // v runs only in the OPENED state; in other states the stored config waits.
                if (target.e === Camera2CameraImpl.InternalState.OPENED) {
                    target.v()
                }
            }
            1 -> {
                val target = first as Context
                val preferencesName = second as String
                val applicationId = third as String

                if (FensaTix.isTracked(OnDeviceEventManager::class.java)) {
                    return
                }
                try {
                    val preferences = target.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                    // The key is per application, so "123" gives "pingForOnDevice123".
                    val lastPingTimeKey = "pingForOnDevice$applicationId"
                    val lastPingTime = preferences.getLong(lastPingTimeKey, 0)
                    // Default 0 means no ping was recorded, so the install event is sent only on
                    // the first run.
                    if (lastPingTime == 0L) {
                        if (!FensaTix.isTracked(RemoteServiceWrapper::class.java)) {
                            try {
                                RemoteServiceWrapper.b(RemoteServiceWrapper.EventType.MOBILE_APP_INSTALL,
                                    applicationId, emptyList()
                                )
                            } catch (t: Throwable) {
                                FensaTix.track(RemoteServiceWrapper::class.java, t)
                            }
                        }

                        // The timestamp is written even when RemoteServiceWrapper is tracked or
                        // the send throws, so no retry happens later.
                        val editor = preferences.edit()
                        editor.putLong(lastPingTimeKey, System.currentTimeMillis())
                        editor.apply()
                    }
                } catch (t: Throwable) {
                    FensaTix.track(OnDeviceEventManager::class.java, t)
                }
            }
            2 -> {
                val dispatcher = first as MediaEventListener.EventDispatcher
                val collector = second as EventCollector
                val periodId = third as MediaSource.PeriodId

                val tracker = collector.periodTracker
                // Looks up the period by id in the tracker's map, so an unknown id leaves
                // readingPeriod null.
                tracker.readingPeriod = tracker.periods[periodId]
                collector.bind(dispatcher.windowIndex, periodId)
                for (eventListener in collector.listeners) {
                    eventListener.javaClass
                }
            }
            else -> {
                val callback = second as retrofit2.d_2
                val throwable = third as Throwable

                // first is never read in this case; only the callback and the throwable are used.
                callback.a(throwable)
            }
        }
    }
}
