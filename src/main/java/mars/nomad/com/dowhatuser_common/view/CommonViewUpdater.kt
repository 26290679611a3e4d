/*
 * Applies a ValueAnimator's frames to a target object.
 */
package mars.nomad.com.dowhatuser_common.view

import android.animation.ValueAnimator
import android.view.View

/** The app's merged animator listener under this name: kind 1 sets [target]'s alpha to the animated Float. */
class CommonViewUpdater(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Other kinds do nothing. For kind 1 the animator must produce Floats and target must be a
        // View, or the casts throw.
        if (kind == 1) (target as View).alpha = animation.animatedValue as Float
    }
}
