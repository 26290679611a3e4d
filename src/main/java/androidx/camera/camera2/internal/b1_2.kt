package androidx.camera.camera2.internal

import android.util.TypedValue
import androidx.core.widget.NestedScrollView
import com.torbezo.mars.dowhatuser_renvinex.fragment.DFragmentRegistRenviNex
import logging.ErrorLogger

/** The app's merged helper under this name: kind 11 lifts the waiting-queue screen's title bar (8dp) once its page scrolls. */
class b1_2(val type: Int, val target: Any?) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (type != 11) return
        val target = target as DFragmentRegistRenviNex
        try {
            val context = target.requireContext()
            val elevation = if (scrollY > 0) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt().toFloat() else 0f
            target.binding!!.klbFrameTitleWrapper.elevation = elevation
        } catch (e: Exception) {
            ErrorLogger.handle(e)
        }
    }
}
