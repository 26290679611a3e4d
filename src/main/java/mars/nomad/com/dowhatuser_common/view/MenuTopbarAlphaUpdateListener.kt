/*
 * Copies each frame's animated value onto the top bar background image's alpha. The value must be
 * a Float, or the cast throws.
 */
package mars.nomad.com.dowhatuser_common.view

import android.animation.ValueAnimator

class MenuTopbarAlphaUpdateListener(private val topbar: LayoutMenuTopbar):
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        topbar.binding.backgroundImage.alpha = animation.animatedValue as Float
    }
}
