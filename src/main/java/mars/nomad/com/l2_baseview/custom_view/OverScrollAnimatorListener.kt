package mars.nomad.com.l2_baseview.custom_view

import android.animation.ValueAnimator
import com.google.android.material.appbar.AppBarLayout

class OverScrollAnimatorListener(val behavior: AppBarLayoutOverScrollViewBehavior, val appBarLayout: AppBarLayout) :
    ValueAnimator.AnimatorUpdateListener {

    /**
     * overScrollView must be set while the animation runs, or the update throws; bottom reaches
     * originalBottom at fraction 1.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        behavior.overScrollView!!.scaleX = scale
        behavior.overScrollView!!.scaleY = scale
        // Moves the bar's bottom from 0 towards the behavior's target bottom
        appBarLayout.bottom =
            (0 - animation.animatedFraction * (0 - behavior.originalBottom)).toInt()
    }
}
