/*
 * Implements several callback interfaces in one class, and the constructor's mode picks the
 * branch. Mode matters only in onCompleted and release. Surface requests, queued tasks and
 * initializer creation behave the same for every mode. In onCompleted, modes 1, 2 and 3 have their
 * own branches and every other value builds a settings GraphRequest. In release, mode 6 closes the
 * Resource and any other mode shuts it down.
 */
package app.init

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.camera2.internal.x0_2
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.h0_2
import androidx.camera.core.impl.c1_2
import androidx.camera.core.q0_2
import app.audio.latm.LatmInitializer
import initializer.Initializer
import initializer.InitializerCallback
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.appevents.cloudbridge.a_2
import com.facebook.appevents.cloudbridge.b_2
import com.facebook.internal.FeatureManager
import fensatix.FensaTix
import sdk.FacebookSdkContext
import sdk.SdkUtils
import releaser.ResourceReleaser
import decoder.DecoderEvents
import org.json.JSONException
import crash.CrashReporter
import resource.Resource
import task.TaskQueue
import task.TaskSource
import logging.Logger

// One shared callback type; mode selects which behaviour runs.
internal class InitDispatcher(private val mode: Int) :
    Preview.SurfaceProvider,
    FeatureManager.Callback,
    TaskSource.TaskListener,
    DecoderEvents.DecoderEvent,
    InitializerCallback,
    ResourceReleaser {

    /**
     * Creates a SurfaceTexture sized to the requested resolution and wraps it in a Surface for
     * CameraX. Both objects go to SurfaceReleaseCallback, which CameraX notifies once it no longer
     * uses the surface.
     */
    override fun onSurfaceRequested(request: SurfaceRequest) {
        val resolution = request.resolution
        val surfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
        surfaceTexture.detachFromGLContext()
        val surface = Surface(surfaceTexture)
        request.provideSurface(
            surface,
            x0_2.e0(),
            SurfaceReleaseCallback(surfaceTexture, surface)
        )
    }

    override fun onCompleted(enabled: Boolean) {
        // Each branch returns at once, and nothing happens when enabled is false.
        when (this.mode) {
            1 -> {
                // Both flags must be true. The three FeatureManager.a calls then pair a new object
                // with the CrashReport, ErrorReport and AnrReport features, in that order.
                if (enabled && SdkUtils.isEnabled) {

                    FeatureManager.a(q0_2(4), FeatureManager.Feature.CrashReport)

                    FeatureManager.a(c1_2(4), FeatureManager.Feature.ErrorReport)

                    FeatureManager.a(h0_2(5), FeatureManager.Feature.AnrReport)
                }
                return
            }
            2 -> {
                if (enabled) {
                    // Only a true result writes the flag, so false leaves any earlier value
                    // unchanged.
                    FacebookSdkContext.sdkInitialized = true
                }
                return
            }

            3 -> {
                if (enabled) {
                    // Skips the start when FensaTix already has an entry for CrashReporter. Any
                    // Throwable from enabling or starting is passed to FensaTix.track rather than
                    // thrown.
                    if (!FensaTix.isTracked(CrashReporter::class.java)) {
                        try {
                            CrashReporter.enabled = true
                            CrashReporter.start()
                        } catch (throwable: Throwable) {
                            FensaTix.track(CrashReporter::class.java, throwable)
                        }
                    }
                }
                return
            }

            else -> {
                if (enabled) {
                    val tag = b_2.b
                    try {
                        val settingCallback = a_2()
                        // Builds a GET request with a path of "/cloudbridge_settings" followed by
                        // the graphApiVersion string, and a_2 is the callback. The request is
                        // logged under APP_EVENTS with tag b_2.b before d() is called on it.
                        val settingsRequest =
                            GraphRequest(
                                null,
                                "/cloudbridge_" + "settings" + FacebookSdkContext.graphApiVersion(),
                                null,
                                HttpMethod.GET,
                                settingCallback
                            )
                        val loggingBehavior = LoggingBehavior.APP_EVENTS
                        val s = " \n\nCreating Graph Request: \n=============\n%s\n\n "
                        Logger.log(loggingBehavior, tag, s, arrayOf<Any>(settingsRequest))
                        settingsRequest.d()
                    } catch (e: JSONException) {
                        val loggingBehavior = LoggingBehavior.APP_EVENTS
                        val s = " \n\nGraph Request Exception: \n=============\n%s\n\n "
                        Logger.log(loggingBehavior, tag, s, arrayOf<Any>(e.stackTraceToString()))
                    }
                }
                return
            }
        }
    }

    override fun onTask(task: TaskQueue.Task) {
        // Runs the task synchronously on the calling thread.
        task.run()
    }

    /**
     * decoded must be a non-null Resource, or the cast throws. Mode 6 calls close, and every other
     * mode calls shutdown.
     */
    override fun release(decoded: Any?) {
        when (this.mode) {
            6 -> {
                (decoded as Resource).close()
            }
            else -> {
                (decoded as Resource).shutdown()
            }
        }
    }

    override fun createInitializers(): Array<Initializer> {
        // Each call returns a new one-element array holding a fresh LatmInitializer.
        return Array(1) {
            LatmInitializer()
        }
    }
}
