/*
 * Animator update listener that copies each animated value onto the alpha of the top bar's
 * background image.
 */
package mars.nomad.com.dowhatuser_common.view

import android.animation.ValueAnimator

class MenuTopbarAlphaListener(private val topbar: LayoutMenuTopbar): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        topbar.binding.apply {
            // Needs a float-valued animator, because any other value type throws
            // ClassCastException here.
            backgroundImage.alpha = animation.animatedValue as Float
        }


    }        }
