/*
 * Runs when a fade animation ends: it sets the view to GONE if hideOnEnd is true, then calls the
 * callback, so the callback already sees the hidden view. An exception from either step is logged
 * and does not reach the animator.
 */
package mars.nomad.com.l2_baseview.anim

import android.animation.Animator
import android.view.View
import logging.ErrorLogger

class FadeEndListener(val hideOnEnd: Boolean, val view: View, val callback: (Unit) -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        try {
            if (hideOnEnd) {
                view.visibility = View.GONE
            }
            callback(Unit)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }

}
