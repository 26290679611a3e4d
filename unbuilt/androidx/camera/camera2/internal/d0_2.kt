/*
 * A Runnable whose work is chosen by taskType, with up to four untyped arguments cast according to
 * that case. Case 0 removes a closed capture session and runs a callback when the session's future
 * and the surface's future both complete. Case 1 forwards a capture progress event, and case 2
 * runs on-device prediction of app events from a clicked view. Any other type binds an event
 * collector to a dispatcher's window and period.
 */
package androidx.camera.camera2.internal

import analytics.EventCollector
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import androidx.camera.core.impl.DeferrableSurface
import com.facebook.appevents.ml.ModelManager
import fensatix.FensaTix
import futures.ListFuture
import media.MediaEventListener
import org.json.JSONObject
import sdkcore.FacebookSdkContext
import sdkutils.AttributionErrorLogger
import suggestedevents.ClickPredictionListener
import suggestedevents.FeatureCalculator
import suggestedevents.PredictionHistory
import java.util.Locale

class d0_2(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val taskType: Int) :
    Runnable {

    override fun run() {
        when(taskType) {
            0 -> {
                val target = first as Camera2CameraImpl
                val session = second as CaptureSession
                val deferrableSurface = third as DeferrableSurface
                val onClosed = fourth as Runnable

                // The session is removed from t before its close future is built by w.
                target.t.remove(session)
                val future = target.w(session)
                deferrableSurface.a()
                // The session's future and deferrableSurface.d() are joined with false as the
                // second argument, and onClosed is registered on the joined future.
                ListFuture(
                    ArrayList(
                        listOf(
                            future,
                            deferrableSurface.d()
                        )
                    ), false, x0_2.e0()
                ).addListener(onClosed, x0_2.e0())
            }
            1 -> {
                val target = first as androidx.camera.camera2.internal.compat.f_2.b_2
                val session = second as CameraCaptureSession
                val request = third as CaptureRequest
                val result = fourth as CaptureResult
                // Passes the progress event through unchanged to the wrapped callback a.
                target.a.onCaptureProgressed(
                    session, request, result
                )
            }
            2 -> {
                val viewData = first as JSONObject
                val buttonText = second as String
                val listener = third as ClickPredictionListener
                val pathID = fourth as String

                // Skipped if FensaTix has already recorded ClickPredictionListener; further
                // Throwables are recorded below.
                if (FensaTix.isTracked(ClickPredictionListener::class.java)) {
                    return
                }
                try {
                    // A missing app name throws here, and the Exception handler below makes the
                    // task return quietly.
                    val appName = AttributionErrorLogger.getAppName(FacebookSdkContext.applicationContext())
                        ?: throw NullPointerException("null cannot be cast to non-null type java.lang.String")
                    // The lowercased app name is passed to both feature builders as their language
                    // argument.
                    val lang = appName.lowercase(Locale.getDefault())
                    val context: FloatArray? = FeatureCalculator.denseFeatures(viewData, lang)
                    val pBtnText: String = FeatureCalculator.textFeature(buttonText, listener.activityName, lang)

                    // Nothing is predicted when denseFeatures returns null.
                    context?.let {
                        // predict
                        val result = ModelManager.predict(
                                ModelManager.Task.MTML_APP_EVENT_PREDICTION,
                                arrayOf(context),
                                arrayOf(pBtnText))
                            ?: return

                        // Only the first result is used, and it is recorded in PredictionHistory
                        // under pathID even when it is "other".
                        val predictedEvent = result[0]
                        PredictionHistory.addPrediction(pathID, predictedEvent)

                        // The result is acted on only when it is not the "other" label.
                        if (predictedEvent != "other") {
                            ClickPredictionListener.processPredictedResult(predictedEvent, buttonText, context)
                        }
                    }
                } catch (e: Exception) {
                    // Ordinary exceptions end the task silently; only other Throwables, such as
                    // errors, are passed to FensaTix.
                    return
                } catch (t: Throwable) {
                    FensaTix.track(ClickPredictionListener::class.java, t)
                }
            }
            else -> {
                val dispatcher = first as MediaEventListener.EventDispatcher
                val collector = second as EventCollector

                // Binds the collector to the dispatcher's window index and period id.
                collector.bind(dispatcher.windowIndex, dispatcher.periodId)
                for (eventListener in collector.listeners) {
                    eventListener.javaClass
                }
            }
        }
    }

}
