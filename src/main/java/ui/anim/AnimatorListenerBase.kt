/*
 * Makes onAnimationEnd the only callback subclasses implement, since start, cancel and repeat are
 * final no-ops.
 */
package ui.anim

import android.animation.Animator

abstract class AnimatorListenerBase : Animator.AnimatorListener {
    final override fun onAnimationStart(animation: Animator) {}

    final override fun onAnimationCancel(animation: Animator) {}

    final override fun onAnimationRepeat(animation: Animator) {}
}
