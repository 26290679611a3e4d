/*
 * Serves as one object for several callback interfaces. It supplies a single default initializer,
 * turns window insets into margins and releases resources handed to it. In e it enables one of
 * three features picked by variant: 2 registers an app-settings listener, 3 submits a task to the
 * SDK executor, and any other value installs a crash handler and may upload stored crash
 * instrument files. Each feature branch does nothing when enabled is false.
 */
package androidx.camera.core

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.InstrumentData
import common.AttributionErrorLogger
import common.CallbackRegistry
import config.ConfigurationProvider
import crashfiles.CrashFileFilter
import crashhandler.CrashHandler
import fensatix.FensaTix
import events.AppEventsAutoLogger
import events.AppEventsSettingsListener
import initialization.Initializer
import initialization.InitializerCallback
import initializers.DefaultInitializer
import mediautil.ListenerEvents
import org.json.JSONException
import org.json.JSONObject
import releasable.ReleasableResource
import scopes.ViewModelScopes
import sdk.ConnectionCallbacks
import sdk.DebugSettings
import sdk.FacebookSdkContext
import sdk.InstrumentUploadCallback
import threadcheck.ThreadCheckSettings
import java.io.File

/**
 * variant is read only by e, and the other overrides behave the same for every value.
 */
class q0_2(
    @JvmField val variant: Int
) : ConfigurationProvider, FeatureManager.a_2, ListenerEvents.DecoderEvent, InitializerCallback, OnApplyWindowInsetsListener, okhttp3.b_2 {

    /**
     * Always returns null, whatever it is given.
     */
    override fun apply(obj: Any?): Any? {
        return null
    }

    override fun getInitializers(): Array<Initializer> {
        val defaultInitializer = DefaultInitializer()
        return arrayOf<Initializer>(defaultInitializer)
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val windowInsets2 = windowInsets.getInsets(7)

        // The cast throws if the view's layout params are not margin params, so the view must sit
        // in a parent that supplies them.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams

        // The top margin is forced to 0 and only the bottom inset is applied. With a bottom inset
        // of 48 px the margin becomes 48 px, and the left and right margins stay as they were.
        params.topMargin = 0
        params.bottomMargin = windowInsets2.bottom

        view.layoutParams = params
        // Returning CONSUMED means no insets are passed on to the view's children.
        return WindowInsetsCompat.CONSUMED
    }

    override fun e(enabled: Boolean) {
        when (this.variant) {
            2 -> {
                if (enabled) {
                    if (!FensaTix.isTracked(AppEventsAutoLogger::class.java)) {
                        try {
                            val fetchedAppSettings = AppEventsSettingsListener()
                            FetchedAppSettingsManager.f.add(fetchedAppSettings)
                            FetchedAppSettingsManager.c()
                        } catch (throwable: Throwable) {
                            FensaTix.track(AppEventsAutoLogger::class.java, throwable)
                        }
                    }
                }
            }
            3 -> {
                if (enabled) {
                    // While ModelManager is tracked by FensaTix, the task is never built or
                    // submitted.
                    if (!FensaTix.isTracked(ModelManager::class.java)) {
                        try {
                            val task = i0_2(4)

                            // A failure to submit the task is swallowed, so the task just does not
                            // run. Other throwables go to FensaTix.
                            try {
                                FacebookSdkContext.getExecutor().execute(task)
                            } catch (e: Exception) {
                            }
                        } catch (throwable: Throwable) {
                            FensaTix.track(ModelManager::class.java, throwable)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    // Checking and installing under the same lock means two concurrent calls
                    // cannot both install a handler, and the second one only logs a warning.
                    synchronized(CrashHandler.lock) {
                        if (DebugSettings.isDebugEnabled()) {
                            CrashHandler.Reporter.flush()
                        }
                        if (CrashHandler.installed != null) {
                            Log.w(CrashHandler.TAG, "Already enabled!")
                        } else {
                            // The new handler is built around whatever default handler was set
                            // before, which may be null.
                            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                            val exceptionHandler = CrashHandler(defaultHandler, null)
                            CrashHandler.installed = exceptionHandler
                            Thread.setDefaultUncaughtExceptionHandler(exceptionHandler)
                        }
                    }
                    if (FeatureManager.c(FeatureManager.Feature.FensaTix)) {
                        ViewModelScopes.fensaTixEnabled = true
                        if (DebugSettings.isDebugEnabled() && !AttributionErrorLogger.isCrashReportingSuppressed()) {
                            val directory = kotlin.reflect.q_2.y()
                            // A null directory yields an empty array, so no requests are built and
                            // nothing is sent.
                            val files: Array<File> = directory?.listFiles(CrashFileFilter()) ?: arrayOf()
                            val arrayList = ArrayList<GraphRequest>()

                            for (entry in files) {
                                val instrumentData = InstrumentData(entry, null)
                                if (instrumentData.b()) {
                                    val jSONObject = JSONObject()

                                    // A JSONException drops only that file's request, and the loop
                                    // continues with the next file.
                                    try {
                                        jSONObject.put("crash_shield", instrumentData.toString())
                                        // The graph path is the application id followed by
                                        // /instruments, for example "123/instruments" for id 123.
                                        val graphPath = String.format("%s/instruments", FacebookSdkContext.getApplicationId())
                                        val instrumentUploadCallback = InstrumentUploadCallback(2, instrumentData)
                                        arrayList.add(GraphRequest.c_2.h(null, graphPath, jSONObject, instrumentUploadCallback))
                                    } catch (e: JSONException) {
                                    }
                                }
                            }

                            // The async task is registered and started on the SDK executor only
                            // when at least one request was built.
                            if (!arrayList.isEmpty()) {
                                val connectionCallbacks = ConnectionCallbacks(arrayList)
                                CallbackRegistry.registerCallback(connectionCallbacks)
                                GraphRequestAsyncTask(connectionCallbacks).executeOnExecutor(FacebookSdkContext.getExecutor())
                            }
                        }
                        // The FensaTix feature check controls this flag; it is set whether or
                        // not the debug upload ran.
                        FensaTix.enabled = true
                    }
                    if (FeatureManager.c(FeatureManager.Feature.ThreadCheck)) {
                        val mode = ThreadCheckSettings.mode
                    }
                }
            }
        }
    }

    /**
     * The cast fails for any object that is not a ReleasableResource, and there is no null check,
     * so null throws as well.
     */
    override fun onRelease(obj: Any?) {
        (obj as ReleasableResource).release()
    }
}
