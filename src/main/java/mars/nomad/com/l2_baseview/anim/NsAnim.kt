/*
 * Three view animation helpers. Each one builds a 300 ms ValueAnimator, attaches an update
 * listener that applies the animated value and an end listener, then starts it.
 * bottomMarginAnimation animates integers from `from` to `to`. The two fade helpers animate a 0–1
 * fraction, forward to show and backward to hide. Any exception during setup is only logged, so
 * callers get no failure signal.
 */
package mars.nomad.com.l2_baseview.anim

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.fragment.PromotionListUpdater
import analytics.AnalyticsState
import mars.nomad.com.dowhatuser_common.view.CommonViewUpdater
import logging.ErrorLogger

object NsAnim {

    /**MARK: 레이아웃 바텀 마진 애니메이션*/
    fun bottomMarginAnimation(view: LinearLayout, from: Int, to: Int) {
        try {
            val animator = ValueAnimator.ofInt(from, to).apply {
                addUpdateListener(PromotionListUpdater(3, view))
                // BottomMarginAnimationFinished does nothing, so nothing runs after this animation
                // ends.
                addListener(EndCallbackListener(BottomMarginAnimationFinished))
                duration = 300
            }
            animator.start()
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    /**MARK: 레이아웃 페이드 애니메이션*/
    fun fadeLayout(layout: LinearLayout, hide: Boolean, callback: (Unit) -> Unit) {
        try {
            // A hidden layout is made visible before a fade-in so its first frames are drawn; a
            // fade-out leaves visibility alone until FadeEndListener sets GONE at the end.
            if (!hide) layout.visibility = View.VISIBLE
            val animator = if (hide) {
                ValueAnimator.ofFloat(1.0f, 0.0f)
            } else ValueAnimator.ofFloat(0.0f, 1.0f)
            animator.apply {
                addUpdateListener(CommonViewUpdater(layout, 1))
                addListener(FadeEndListener(hide, layout, callback))
                duration = 300
            }
            animator.start()
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    /**MARK: FadeText로 애니메이션*/
    fun fadeTextView(activity: FragmentActivity, view: TextView, show: Boolean) {
        try {
            if (show && view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
            val animator = if (show) {
                ValueAnimator.ofFloat(0.0f, 1.0f)
            } else ValueAnimator.ofFloat(1.0f, 0.0f)
            // Only showing measures a height: with a measured 120 px, a frame at value 0.5 sets
            // the view to 60 px through HeightUpdateListener.
            val targetHeight = if (show) {
                AnalyticsState.calculatedBoundsViewHeight(activity, view)
            } else 0
            animator.apply {
                addUpdateListener(HeightUpdateListener(view, targetHeight))
                addListener(VisibilityEndListener(show, view))
                duration = 300
            }
            animator.start()
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }
}

/** The extension form that the media viewer calls: fades this layout out (hide) or in. */
fun LinearLayout.fadeLayout(hide: Boolean, callback: (Unit) -> Unit) = NsAnim.fadeLayout(this, hide, callback)
