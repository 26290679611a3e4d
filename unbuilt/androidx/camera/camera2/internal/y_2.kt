/*
 * Runs one small action chosen by id, with target and argument cast to the types that case needs.
 * The cases forward camera session and device events, release surfaces, call a future setter,
 * schedule an indexing request when a string's hash changes, dispatch to video listeners, and swap
 * a spherical view's surface texture. Any id not matched by 0 through 9 falls through to the last
 * case.
 */
package androidx.camera.camera2.internal

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.view.Surface
import androidx.camera.core.impl.SessionConfig
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.facebook.AccessToken
import com.google.android.exoplayer2.ui.spherical.SphericalGLSurfaceView
import common.AttributionErrorLogger
import completion.FutureResultSetter
import fensatix.FensaTix
import decoder.ListenerCallback
import indexing.IndexingScheduler
import player.VideoListenerSet
import player.VideoPlayer
import sdk.FacebookSdkContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Both fields are untyped, so a mismatch between id and the objects supplied shows up only as a
 * ClassCastException when run executes.
 */
class y_2(
    @JvmField val id: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (id) {
            0 -> {
                (target as androidx.camera.core.impl.g_2).b(argument as androidx.camera.core.impl.i_2)
            }
            1 -> {
                val listener = target as SessionConfig.c_2
                // The error passed is always SESSION_ERROR_SURFACE_NEEDS_RESET, whatever session
                // config is given.
                val error = SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET
                listener.onError(argument as SessionConfig, error)
            }
            2 -> {
                val surface = target as Surface
                val surfaceTexture = argument as SurfaceTexture
                surface.release()
                surfaceTexture.release()
            }
            3 -> {
                val wrapper = target as androidx.camera.camera2.internal.compat.f_2.c_2
                val cameraCaptureSession = argument as CameraCaptureSession
                wrapper.a.onActive(cameraCaptureSession)
            }
            4 -> {
                val cameraDeviceStateCallback = target as androidx.camera.camera2.internal.compat.u_2.b_2
                val cameraDevice = argument as CameraDevice
                cameraDeviceStateCallback.a.onDisconnected(cameraDevice)
            }
            5 -> {
                (target as FutureResultSetter).set(argument as CallbackToFutureAdapter.a_2<Any?>)
            }
            6 -> {
                val str = target as String
                val indexingScheduler = argument as IndexingScheduler
                // This step runs only while IndexingScheduler is not tracked by FensaTix, and
                // any throwable goes to FensaTix.track instead of escaping run.
                if (!FensaTix.isTracked(IndexingScheduler::class.java)) {
                    try {
                        // The UTF-8 bytes of the string are hashed with MD5 so the result can be
                        // compared with indexingScheduler.hash.
                        val bytes = str.toByteArray(Charsets.UTF_8)
                        val idfhash = AttributionErrorLogger.getIDFHash("MD5", bytes)
                        val accessToken = AccessToken.getCurrentAccessToken()
                        // A request is built and scheduled when hashing returns null or gives a
                        // different hash, and an equal hash skips the work. The new hash, possibly
                        // null, is passed along with the request.
                        if (idfhash == null || idfhash != indexingScheduler.hash) {
                            val applicationId = FacebookSdkContext.getApplicationId()
                            indexingScheduler.schedule(IndexingScheduler.IndexingScheduleRegistry.buildRequest(str, accessToken, applicationId), idfhash)
                        }
                    } catch (throwable: Throwable) {
                        FensaTix.track(IndexingScheduler::class.java, throwable)
                    }
                }
            }
            7 -> {
                val copyOnWriteArrayList = target as CopyOnWriteArrayList<VideoListenerSet.Entry<Any?>>
                val dispatcher = argument as VideoListenerSet.Dispatcher<Any?>
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during dispatch don't disturb this loop, and entries flagged removed are
                // skipped.
                for (entry in copyOnWriteArrayList) {
                    if (!entry.removed) {
                        dispatcher.dispatch(entry.listener)
                    }
                }
            }
            8 -> {
                val sphericalGLSurfaceView = target as SphericalGLSurfaceView
                val surfaceTexture2 = argument as SurfaceTexture
                // The old texture and surface are kept in locals so they can be released after the
                // view and the player have switched to the new ones.
                val surfaceTexture3 = sphericalGLSurfaceView.g
                val surface2 = sphericalGLSurfaceView.h
                sphericalGLSurfaceView.g = surfaceTexture2
                val surface = Surface(surfaceTexture2)
                sphericalGLSurfaceView.h = surface
                val videoSurfaceListener = sphericalGLSurfaceView.i
                if (videoSurfaceListener != null) {
                    val videoPlayer = videoSurfaceListener as VideoPlayer
                    // The output renderer is cleared before the new surface is set, and afterwards
                    // the size is reported as -1 by -1.
                    videoPlayer.verifyThread()
                    videoPlayer.removeSurfaceCallbacks()
                    videoPlayer.verifyThread()
                    videoPlayer.setOutputRenderer(null)
                    videoPlayer.setSurfaceInternal(surface, false)
                    videoPlayer.notifySurfaceSizeChanged(-1, -1)
                }
                // Old objects are released last and only if they existed, so the first swap, when
                // both are null, releases nothing.
                if (surfaceTexture3 != null) {
                    surfaceTexture3.release()
                }
                if (surface2 != null) {
                    surface2.release()
                }
            }
            9 -> {
                val videoSinkEventHandler = target as com.google.android.exoplayer2.video.a_2.a_3
                val listenerCallback = argument as ListenerCallback
                videoSinkEventHandler.b.C(listenerCallback)
            }
            else -> {
                // This case catches every id outside 0 to 9, including negative ones, and hands
                // the surface to the same handler object that case 9 uses.
                val videoSinkEventHandler2 = target as com.google.android.exoplayer2.video.a_2.a_3
                val surface3 = argument as Surface
                videoSinkEventHandler2.b.n(surface3)
            }
        }
    }
}
