/*
 * One class serves as many single-method callbacks. In the methods that serve several roles, the
 * integer type picks which role runs and what the stored target is cast to; the other methods cast
 * target directly. A type and target that do not match fail with ClassCastException when the
 * callback fires. The UI callbacks catch exceptions and pass them to ErrorLogger, while the
 * camera, seek, future, event and feature callbacks let them propagate.
 */
package androidx.camera.camera2.internal

import android.util.TypedValue
import androidx.camera.core.impl.DeferrableSurface
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callbacks.ErrorListener
import com.facebook.FacebookException
import com.facebook.internal.FeatureManager
import com.torbezo.mars.dowhatuser_renvinex.fragment.DFragmentRegistRenviNex
import com.torbezo.mars.dowhatuser_stamp.ui.fragment.FragmentStampHistory
import com.torbezo.mars.mediaviewer.adapter.AdapterMediaViewer
import concurrent.ListenableResult
import extractor.IndexedTrack
import extractor.MathUtil
import extractor.SeekIndex
import function.AsyncTransform
import futures.FutureChain
import interop.CaptureOptionsControl
import listeners.Listener
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_order.p0_history.FragmentOrderHistorySub
import tasks.ListenerSet
import java.util.Arrays

class b1_2(val type: Int, val target: Any?) :
    q0_2.a_2, AsyncTransform, CallbackToFutureAdapter.Resolver<Any?>, FeatureManager.Callback, SeekIndex.Mapper,
    ListenerSet.Event, NestedScrollView.b_2, SwipeRefreshLayout.OnRefreshListener,
    Listener {
    /**
     * Fires the adapter's listener with Unit; a failure in the listener is logged instead of
     * thrown.
     */
    override fun a() {
        val target = target as AdapterMediaViewer
        try {
            target.listener.invoke(Unit)
        } catch (e: Exception) {
            ErrorLogger.handle(e)
        }
    }

    /**
     * Runs once the capture session is ready; the input is ignored and the result is always null.
     */
    override fun apply(input: Any?): Any? {
        val target = target as ProcessingCaptureSession
        val ignored = input as Void?
        val captureSession = target.d
        // The checked condition is that the processor state is SESSION_INITIALIZED, and the
        // message carries the current state.
        x0_2.O(
            "Invalid state state:" + target.j,
            target.j == ProcessingCaptureSession.ProcessorState.SESSION_INITIALIZED
        )
        val deferrableSurfaces = target.h.b()
        val surfaces: MutableList<androidx.camera.core.impl.x0_2> = ArrayList()
        // Every surface from target.h.b() is checked and then cast, so the list passed on holds
        // only the impl x0_2 type.
        for (deferrableSurface in deferrableSurfaces) {
            x0_2.O(
                "Surface must be SessionProcessorSurface",
                deferrableSurface is androidx.camera.core.impl.x0_2
            )
            surfaces.add(deferrableSurface as androidx.camera.core.impl.x0_2)
        }
        target.g = n0_2(captureSession, surfaces)
        target.a_7.g()
        // The state moves to ON_CAPTURE_SESSION_STARTED before pending work is replayed, so the
        // calls below see the started state.
        target.j = ProcessingCaptureSession.ProcessorState.ON_CAPTURE_SESSION_STARTED
        // A session config stored in f before the session started is applied now through e.
        val pendingSessionConfig = target.f
        if (pendingSessionConfig != null) {
            target.e(pendingSessionConfig)
        }
        if (target.k != null) {
            val pendingCaptureConfigs = Arrays.asList(target.k)
            // k is cleared before c runs, so the stored pending value is consumed when it is
            // handed over.
            target.k = null
            target.c(pendingCaptureConfigs)
        }
        return null
    }

    override fun timeToIndex(timeUs: Long): Long {
        val target = target as IndexedTrack
        // Converts microseconds to a sample index and clamps it into the valid range. Example:
        // timeUs 2,500,000 at sampleRate 44,100 gives 110,250; with sampleCount 100,000 the result
        // is clamped to 99,999, and a negative time gives 0.
        return MathUtil.clamp(timeUs * target.sampleRate / 1000000L, 0L, target.sampleCount - 1L)
    }

    /**
     * Receives the completer for a future built by CallbackToFutureAdapter; the returned string
     * becomes that future's debug tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): String {
        when (type) {
            2 -> {
                val target = target as y1_2
                target.r_3 = completer
                return "StartStreamingFuture[session=$target]"
            }
            3 -> {
                val target = target as CaptureOptionsControl
                // The completer is not finished here; it is handed to a task run on the control's
                // executor.
                val task = v_2(6, target, completer)
                target.executor.execute(task)
                return "addCaptureRequestOptions"
            }
            4 -> {
                val target = target as DeferrableSurface
                // The completer is stored while holding the monitor of target.a.
                synchronized(target.a) { target.d = completer }
                return "DeferrableSurface-termination($target)"
            }
            5 -> {
                val target = target as ListenableResult
                // Links the completer to the ListenableResult, passing false as the first
                // argument; the returned tag names this as non-cancellation-propagating.
                FutureChain.propagate(
                    false, target, completer,
                    x0_2.e0()
                )
                return "nonCancellationPropagating[$target]"
            }
            else -> {
                (target as androidx.camera.view.e_2).k.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    /**
     * Pull-to-refresh calls loadList(true) on the stamp history screen for type 12 and on the
     * order history screen otherwise; failures are logged.
     */
    override fun onRefresh() {
        when (type) {
            12 -> {
                val target = target as FragmentStampHistory
                try {
                    target.loadList(true)
                } catch (e: Exception) {
                    ErrorLogger.handle(e)
                }
            }
            else -> {
                val target = target as FragmentOrderHistorySub
                try {
                    target.loadList(true)
                } catch (e: Exception) {
                    ErrorLogger.handle(e)
                }
            }
        }
    }

    /**
     * Raises the title bar by 8dp while the page is scrolled down and sets it back to 0 at the
     * top.
     */
    override fun g(view: NestedScrollView, scrollY: Int) {
        val target = target as DFragmentRegistRenviNex
        try {
            val titleWrapper = target.mBinding!!.klbFrameTitleWrapper
            var elevPixel = 0f
            if (scrollY > 0) {
                val context = target.b0()
                try {
                    // Converts 8dp to pixels. Example: at density 2.625 this gives 21.0, which
                    // stays 21 after truncation.
                    elevPixel = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f, context.resources?.displayMetrics)
                } catch (e: Exception) {
                    // If the conversion fails, elevPixel keeps 0, so the bar stays flat instead of
                    // the update being dropped.
                    ErrorLogger.handle(e)
                }
                // Truncates to whole pixels, so at density 1.75 the 14.0 stays 14, and a fraction
                // such as 14.7 would become 14.
                elevPixel = elevPixel.toInt().toFloat()
            }
            titleWrapper.elevation = elevPixel
        } catch (e: Exception) {
            ErrorLogger.handle(e)
        }
    }

    /**
     * Delivers the stored exception to each ErrorListener in the set; the listener cast throws if
     * the set holds another type.
     */
    override fun dispatch(listener: Any?) {
        val target = target as Exception
        (listener as ErrorListener).onError(target)
    }

    /**
     * Forwards the feature check result to FacebookException.a together with the stored string.
     */
    override fun onCompleted(enabled: Boolean) {
        val target = target as String
        FacebookException.a(target, enabled)
    }
}
