/*
 * Sets a TextView's height on every animation frame to targetHeight times the animator's Float
 * value, truncated; for example, 200 × 0.25 gives 50.
 */
package mars.nomad.com.l2_baseview.anim

import android.animation.ValueAnimator
import android.widget.TextView
import logging.ErrorLogger

class HeightUpdateListener(val view: TextView, val targetHeight: Int) : ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        try {
            // An animator that does not produce Float values fails this cast, and the error is
            // only logged.
            val animatedValue = animation.animatedValue as Float
            val layoutParams = view.layoutParams
            layoutParams.height = (targetHeight * animatedValue).toInt()
            view.layoutParams = layoutParams
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }
}
