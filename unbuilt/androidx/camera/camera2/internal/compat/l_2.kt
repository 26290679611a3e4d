/*
 * Runs one of three unrelated actions chosen by firstArgument, casting the four untyped slots to
 * what that branch needs: 0 forwards a capture failure, 1 releases a surface and clears the view's
 * matching references, and any other value, including negatives, starts a Naver login.
 */
package androidx.camera.camera2.internal.compat

import android.app.Activity
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.d1_2
import callback.ClickCallback
import futures.SurfaceCompleter
import app.social.naver.NaverLoginListener
import app.social.naver.NaverProfileFetcher
import session.SessionCloser

/**
 * The slots must be filled in the order the chosen branch casts them, or run throws
 * ClassCastException.
 */
class l_2(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val firstArgument: Int
) : Runnable {

    override fun run() {
        val taskId2 = firstArgument
        if (taskId2 != 0) {
            if (taskId2 != 1) {
                val naverProfileFetcher = first as NaverProfileFetcher
                val activity = second as Activity
                val onSuccess = third as ClickCallback
                val onError = fourth as ClickCallback
                // Success and error handling happen in the listener built here, not in run.
                naverProfileFetcher.mOAuthLoginModule.login(activity, NaverLoginListener(naverProfileFetcher, activity, onSuccess, onError))
            } else {
                val surfaceView = first as androidx.camera.view.e_2
                val remove = second as Surface
                val request = third as SurfaceCompleter
                val topEventSurface = fourth as SurfaceRequest
                d1_2.a("TextureViewImpl", "Safe to release surface.")
                val sessionCloser = surfaceView.l
                // Closing before nulling means this path closes a given closer at most once.
                if (sessionCloser != null) {
                    (sessionCloser as SessionCloser).close()
                    surfaceView.l = null
                }
                remove.release()
                // Reference equality clears the field only if it still holds this exact completer,
                // so a replacement set in the meantime stays.
                if (surfaceView.g === request) {
                    surfaceView.g = null
                }
                if (surfaceView.h === topEventSurface) {
                    surfaceView.h = null
                }
            }
        } else {
            val failed = first as f_2.b_2
            val session = second as CameraCaptureSession
            val request = third as CaptureRequest
            val result = fourth as CaptureFailure
            failed.a.onCaptureFailed(session, request, result)
        }
    }
}
