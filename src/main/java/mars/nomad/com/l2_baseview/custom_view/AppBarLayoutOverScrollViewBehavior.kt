/*
 * Behavior for an AppBarLayout that stretches the bar's bottom edge when the content is pulled
 * down past the top, and scales a tagged view by the same ratio. onLayoutChild finds the tagged
 * view and stores the unstretched height in originalBottom. onNestedPreScroll adds up
 * overScrollDistance from the scroll deltas. onStopNestedScroll restores both, animating back
 * unless a fast fling has cleared nestedScrollActive.
 */
package mars.nomad.com.l2_baseview.custom_view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import decoder.StringDecoder

class AppBarLayoutOverScrollViewBehavior(context: Context, attrs: AttributeSet) : AppBarLayout.Behavior(context, attrs){
    internal var overScrollView : View? = null
    /**
     * Set at each nested scroll start and cleared by a fling with velocityY above 100; it chooses
     * between an animated and an instant restore.
     */
    private var nestedScrollActive = false
    /**
     * Pixels the bar is currently stretched past originalBottom; this is never negative.
     */
    private var overScrollDistance = 0.0f
    internal var originalBottom: Int = 0
    companion object {
        private val OVER_SCROLL_TAG = StringDecoder.decode("R23dr+PTjZE/JtphK2AY9Q==")
    }
    override fun onLayoutChild(
        parent: CoordinatorLayout,
        abl: AppBarLayout,
        layoutDirection: Int
    ): Boolean {
        super.onLayoutChild(parent, abl, layoutDirection)
        // The lookup repeats only until the tagged view is found; after that the cached view is
        // reused.
        if( overScrollView == null ){
            overScrollView = parent.findViewWithTag(OVER_SCROLL_TAG)
            if( overScrollView != null){
                // Lets the scaled view draw outside the bar's bounds.
                abl.clipChildren = false
                originalBottom = abl.height // it's good idea to save original unscaled height, bcz you wanna restore it in case of over scrolling
                val originalHeight = overScrollView!!.height
            }
        }
        // Every layout pass throws here until a view carrying OVER_SCROLL_TAG exists.
        val targetView = overScrollView
            ?: throw NullPointerException(StringDecoder.decode("NNspnJ+hn9J1eZpmNhI1epu5E43T+3wcEtbEfwZ0NgWmoM6uNTpweto96jqfx70EiHLG4RPArAQHpfugv3872Q=="))
        val targetHeight = targetView.height
        return true
    }
    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        nestedScrollActive = true
        return super.onStartNestedScroll(
            parent,
            child,
            directTargetChild,
            target,
            nestedScrollAxes,
            type
        )
    }
    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        type: Int
    ) {
        if (overScrollDistance > 0) {
            // Reset before restoring, so the next pull starts stretching from zero.
            overScrollDistance = 0.0f
            if (nestedScrollActive) {
                val animator: ValueAnimator =
                    ValueAnimator.ofFloat(overScrollView!!.scaleX, 1.0f).setDuration(200)
                animator.addUpdateListener(OverScrollAnimatorListener(this, child))
                animator.start()
            } else {
                overScrollView!!.scaleX = 1.0f
                overScrollView!!.scaleY = 1.0f
                child.bottom = originalBottom
            }
        }
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Takes over when pulling down with the bar at or past its resting bottom, or when pushing
        // up while it is still stretched; otherwise the normal collapse handling runs.
        if (overScrollView != null && (dy < 0 && child.bottom >= originalBottom || dy > 0 && child.bottom > originalBottom)) {
            // Example: with originalBottom 600, two dy values of -30 give a distance of 60, a
            // bottom of 660 and a scale of 1.1; a later dy of 90 clamps the distance to 0 and
            // restores 600.
            overScrollDistance = (overScrollDistance - dy).coerceAtLeast(0f)
            child.bottom = originalBottom + overScrollDistance.toInt()
            val scale = child.bottom.toFloat() / originalBottom
            overScrollView!!.scaleX = scale
            overScrollView!!.scaleY = scale
            // Keeps the scrolling content pinned at its top while the bar stretches.
            target.scrollY = 0
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Here we can see velocity of flinging.
        if (velocityY > 100) {
            nestedScrollActive = false
        }
        // Returning false leaves the fling unconsumed, so the target can still fling.
        return false
    }
}
