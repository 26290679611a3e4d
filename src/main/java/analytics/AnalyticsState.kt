/*
 * Sends events on to the app log. It also measures how tall a view will be when wrapped, before it
 * is laid out.
 */
package analytics

import android.app.Activity
import android.view.View

object AnalyticsState {
    /** Stand-in for the analytics event log: the event goes to the app log. */
    fun logEvent(event: String) = logging.ErrorLogger.log(event)

    /** The height [view] takes when laid out at its wrapped height across the activity's width. */
    fun calculatedBoundsViewHeight(activity: Activity, view: View): Int {
        // A window that is not laid out yet has a decor view 0 wide, so the display width is used
        // instead. On a 1080 px display the view is measured at most 1080 wide.
        val width = activity.window.decorView.width.takeIf { it > 0 } ?: activity.resources.displayMetrics.widthPixels
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return view.measuredHeight
    }
}
