/*
 * Three small extensions delegating to ScreenUtils, AnalyticsState and the view's own layout
 * params. Reassigning `layoutParams` in `layoutParams(height)` makes the view request a new layout
 * with the new height.
 */
package mars.nomad.com.dowhatuser_restaurant.dialog

import android.content.Context
import android.view.View
import analytics.AnalyticsState
import app.internal.ScreenUtils

/** This many dp in px on [context]'s screen. */
internal fun Int.dpToPx(context: Context): Int = ScreenUtils.dpToPx(context, this)

/** Logs this text as an analytics event. */
internal fun String.sendFirebaseAnalytics() = AnalyticsState.logEvent(this)

/** Sets this view's height in px. */
internal fun View.layoutParams(height: Int) {
    layoutParams = layoutParams.also { it.height = height }
}
