/*
 * Checks the ActivityManager's error-state processes for this app's uid marked NOT_RESPONDING.
 * When one is found, it captures the main thread's stack as a JSON array string, wraps it with the
 * process's short message in InstrumentData, and calls c() on it. The companion's lastStackTrace
 * is shared across calls, so a trace equal to the previous one is not handed on again. A FensaTix
 * guard makes every check return early once a failure has been tracked.
 */
package anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import androidx.camera.camera2.internal.o_2
import com.facebook.internal.instrument.InstrumentData
import fensatix.FensaTix
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray

class AnrDetector {

    companion object {
        val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        /**
         * Holds the last trace handed to InstrumentData; it is assigned before the report is
         * built, so a repeat of the same hang is skipped on the next call.
         */
        var lastStackTrace = ""
        val uid = Process.myUid()

        val runnable = o_2(4)

        fun checkForAnr(manager: ActivityManager) {
            if (FensaTix.isTracked(AnrDetector::class.java)) {
                return
            }

            try {
                val processes = manager.processesInErrorState
                // Android returns null here when no process is in an error condition, so this null
                // check is the usual path.
                if (processes != null) {
                    for (proc in processes) {
                        // Crashed processes and processes of other apps are skipped; only this uid
                        // in the NOT_RESPONDING condition counts.
                        if (proc.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                                proc.uid == uid) {
                            val mainThread = Looper.getMainLooper().thread

                            val stackTrace = mainThread.stackTrace
                            val stackTraceArray = JSONArray()
                            for (cause in stackTrace) {
                                stackTraceArray.put(cause.toString())
                            }
                            val stackTraceFull = stackTraceArray.toString()
                            // Both the change from the previous trace and the check on mainThread
                            // must hold before anything is reported.
                            if (stackTraceFull != lastStackTrace && kotlin.reflect.q_2.C(mainThread)) {
                                lastStackTrace = stackTraceFull
                                val instrumentData = InstrumentData(
                                        proc.shortMsg, stackTraceFull, null)
                                instrumentData.c()
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any failure is handed to FensaTix, which then disables the later checks
                // above.
                FensaTix.track(AnrDetector::class.java, e)
            }
        }
    }
}
