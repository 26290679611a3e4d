/*
 * When the top bar's animation ends, clears its animating flag and then selects the title text,
 * logging any error.
 */
package mars.nomad.com.dowhatuser_common.view

import android.animation.Animator
import ui.anim.AnimatorListenerBase
import logging.ErrorLogger

class MenuTopbarAnimationEndListener(private val topbar: LayoutMenuTopbar):
    AnimatorListenerBase() {
    override fun onAnimationEnd(animation: Animator) {
        try {
            // The flag is written under topbar.lock so that other code holding the same lock sees
            // a consistent value.
            synchronized(topbar.lock) {
                topbar.animating = false
            }
            topbar.binding.titleText.isSelected = true
        } catch (e: Exception) {
            ErrorLogger.logger.log(e)
        }

    }

}
