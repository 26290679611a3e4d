/*
 * Adapts a (Unit) -> Unit callback to an Animator listener that calls it when the animation ends;
 * start, cancel and repeat events are ignored.
 */
package mars.nomad.com.l2_baseview.anim

import android.animation.Animator

class EndCallbackListener(val callback: (Unit) -> Unit) : Animator.AnimatorListener{
    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        callback(Unit)
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }

}
