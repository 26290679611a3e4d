package mars.nomad.com.l2_baseview.custom_view

import android.animation.ValueAnimator
import com.google.android.material.appbar.AppBarLayout

class OverScrollAnimatorListener(val behavior: AppBarLayoutOverScrollViewBehavior, val appBarLayout: AppBarLayout) :
    ValueAnimator.AnimatorUpdateListener {

    private var startBottom: Int? = null

    /**
     * overScrollView must be set while the animation runs, or the update throws; bottom reaches
     * originalBottom at fraction 1.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        behavior.overScrollView!!.scaleX = scale
        behavior.overScrollView!!.scaleY = scale
        // Moves the bar's bottom from where it was at the start towards the behavior's target bottom
        val start = startBottom ?: appBarLayout.bottom.also { startBottom = it }
        appBarLayout.bottom =
            (start - animation.animatedFraction * (start - behavior.originalBottom)).toInt()
        if (animation.animatedFraction >= 1f) startBottom = null
    }
}
