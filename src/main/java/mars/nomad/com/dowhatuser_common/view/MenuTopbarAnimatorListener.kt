/*
 * Animator listener whose only effect is clearing the top bar's animating flag under its lock when
 * an animation ends.
 */
package mars.nomad.com.dowhatuser_common.view

import android.animation.Animator
import logging.ErrorLogger

class MenuTopbarAnimatorListener(val topbar:LayoutMenuTopbar) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        try {
            synchronized(topbar.lock) {
                topbar.animating = false
            }
        } catch (e: Exception) {
            ErrorLogger.logger.log(e)
        }
    }

    /**
     * Left empty because Android's Animator.cancel also calls onAnimationEnd, which clears the
     * flag.
     */
    override fun onAnimationCancel(animation: Animator) {

    }
}
