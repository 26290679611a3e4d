package mars.nomad.com.l2_baseview

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import kotlin.jvm.internal.u_2
import logging.ErrorLogger

class StatusBarHeightListener(
    private val layout : LinearLayout,
    private val activity: BaseActivity,
    private val callback : (Unit) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    @SuppressLint("InternalInsetResource")
    override fun onGlobalLayout() {

        try{
            // Removed first so the measurement runs once, even if a later step throws.
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)

            val rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            // The visible frame top is only a fallback; the resource lookup below overwrites it
            // when it succeeds.
            u_2.w = rect.top
            try{
                val resourceId = activity.resources.getIdentifier("status_bar_height","dimen","android")
                // A missing status_bar_height resource gives 0, not the frame value.
                u_2.w = if (resourceId > 0) {
                    activity.resources.getDimensionPixelSize(resourceId)
                } else {
                    0
                }
            }catch(e: Exception){
                ErrorLogger.e()
            }

            ErrorLogger.d("Metrics - STATUS BAR HEIGHT : ${u_2.w}")

            // Called after the height is stored so the callback can read it.
            callback.invoke(Unit)
        }catch(e: Exception){
            ErrorLogger.e()
        }
    }
}
