/*
 * Animator listener that sets the view to GONE when a hiding animation ends; after a showing
 * animation it leaves visibility unchanged, and start, cancel and repeat do nothing.
 */
package mars.nomad.com.l2_baseview.anim

import android.animation.Animator
import android.view.View
import logging.ErrorLogger

class VisibilityEndListener(val show: Boolean, val view: View) : Animator.AnimatorListener{

    override fun onAnimationEnd(animator: Animator) {
        try {
            if (!show) {
                view.visibility = View.GONE
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onAnimationStart(animator: Animator) {

    }



    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }

}
