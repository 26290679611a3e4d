/*
 * Runs one of several one-shot actions chosen by a, with b as the single argument cast inside the
 * branch; a mismatched pair fails with ClassCastException when run. Several branches release or
 * stop something: a holder's resources, a surface, a surface request's future, a spherical view's
 * surfaces or a Bluetooth scan. Others re-check download requirements, reopen a camera, bind a
 * camera provider or dismiss a swipe layout.
 */
package androidx.camera.camera2.internal

import android.view.Surface
import androidx.camera.core.SurfaceRequest
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.spherical.SphericalGLSurfaceView
import com.briraria.hotel_lock_sdk.Bluetooth.BluetoothManager
import holder.DownloadListenerBridge
import mars.nomad.com.dowhatuser_common.dialog.DFragmentQrCamera
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss
import player.PlayerEngine
import watcher.DMDownloadHelper

class x_2(
    @JvmField val a: Int,
    @JvmField val b: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Values 0 through 12 have their own branch; any other value casts b to
        // FrameLayoutSwipeDismiss and dismisses it.
        when (a) {

            0 -> {
                val captureCallbackHolder = b as androidx.camera.core.impl.g_2
                captureCallbackHolder.a()
            }

            1 -> {
                val reopenTask = b as Camera2CameraImpl.e_2.b_2
                // Nothing happens when reopenTask.b is true. Otherwise x0_2.U receives whether the
                // outer camera's state is REOPENING, and then D(true) is called on that camera.
                if (!reopenTask.b) {
                    x0_2.U(
                        null,
                        reopenTask.`this$1`.`this$0`.e == Camera2CameraImpl.InternalState.REOPENING
                    )
                    reopenTask.`this$1`.`this$0`.D(true)
                }
            }

            2 -> {
                val captureSession = b as ProcessingCaptureSession
                for (deferrableSurface in captureSession.e) {
                    deferrableSurface.b()
                }
            }

            3 -> {
                y1_2.v(b as y1_2)
            }

            4 -> {
                val holder = b as androidx.camera.core.n1_2
                // Checking n and setting it share the lock on holder.m, so the close and both
                // releases run at most once, even if this runs repeatedly or from several threads.
                synchronized(holder.m) {
                    if (!holder.n) {
                        holder.o.close()
                        holder.p.release()
                        holder.t.a()
                        holder.n = true
                    }
                }
            }

            5 -> {
                val surfaceRequest = b as SurfaceRequest
                // cancel(true) allows the future's task to be interrupted if it is running.
                surfaceRequest.d.cancel(true)
            }

            6 -> {
                val surface = b as Surface
                surface.release()
            }

            7 -> {
                val helper = (b as DMDownloadHelper.StateCallback).`this$0`
                // Nothing is done without an active callback. The manager is told only when the
                // unmet-requirements value differs from the stored one, and the stored value is
                // updated before that call.
                if (helper.activeCallback != null) {
                    val notMetRequirements: Int = helper.requirements.getNotMetRequirements(helper.context)
                    if (helper.notMetRequirements != notMetRequirements) {
                        helper.notMetRequirements = notMetRequirements
                        val manager =
                            (helper.listener as DownloadListenerBridge).manager as com.google.android.exoplayer2.offline.a_2
                        manager.b(helper, notMetRequirements)
                    }
                }
            }

            8 -> {
                val timeBar = b as DefaultTimeBar
                timeBar.g(false)
            }

            9 -> {
                val view = b as SphericalGLSurfaceView
                val surface = view.h
                // Cleanup runs only while view.h holds a surface. The player is detached only when
                // its video surface is that same instance; a surface the player has already
                // switched away from is released without touching the player.
                if (surface != null) {
                    val videoComponent = view.i
                    if (videoComponent != null) {
                        val engine = videoComponent as PlayerEngine
                        engine.checkThread()
                        // Detach the surface from the player if it is still the one in use
                        if (surface === engine.videoSurface) {
                            engine.checkThread()
                            engine.detachSurfaceCallbacks()
                            engine.setSurface(null, false)
                            engine.updateSurfaceSize(0, 0)
                        }
                    }
                    val st = view.g
                    val s = view.h

                    st?.release()
                    s?.release()
                    // Both fields are nulled after release, so a second run finds h null and does
                    // nothing.
                    view.g = null
                    view.h = null
                }
            }

            10 -> {
                val onAnimationFinished = b as (Unit) -> Unit
                onAnimationFinished.invoke(Unit)
            }

            11 -> {
                val bluetoothManager = b as BluetoothManager
                bluetoothManager.stopScan()
            }

            12 -> {
                val dFragmentQrCamera = b as DFragmentQrCamera
                try {
                    // get() waits until the provider is ready. A null future makes !! throw, and
                    // that, like any other Exception, is swallowed here.
                    val cameraProvider =
                        dFragmentQrCamera.cameraProviderFuture!!.get() as androidx.camera.lifecycle.e_2
                    dFragmentQrCamera.bindCamera(cameraProvider)
                } catch (e: Exception) {
                    // Camera start failures are ignored
                }
            }

            else -> {
                val layoutSwipeDismiss = b as FrameLayoutSwipeDismiss
                try {
                    layoutSwipeDismiss.dismiss(layoutSwipeDismiss)
                } catch (e: Exception) {
                    // Dismiss failures are ignored
                }
            }
        }
    }
}
