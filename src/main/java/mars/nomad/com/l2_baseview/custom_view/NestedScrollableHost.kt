package mars.nomad.com.l2_baseview.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

/**
 * Layout to wrap a scrollable component inside a ViewPager2, for pages of ViewPager2 that have
 * nested scrollable elements. The scrollable element needs to be the first child of this host layout.
 */
class NestedScrollableHost : FrameLayout {

    /**
     * Minimum move distance before the host decides whether the child or the pager owns the
     * gesture.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * On down the pager is blocked at once, and is released on a later move when the drag runs
     * across its axis, or along it where the child cannot scroll that way.
     */
    private fun ev(ev: MotionEvent) {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            startX = ev.x
            startY = ev.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - startX
            val dy = ev.y - startY
            val isVpHorizontal = parentViewPager?.orientation == ViewPager2.ORIENTATION_HORIZONTAL
            // Pager-axis motion is halved, so it must exceed twice the cross motion to count: dx
            // 30, dy 20 gives 15 against 20, which is read as vertical.
            val scaledDx = abs(dx) * if (isVpHorizontal) .5f else 1f
            val scaledDy = abs(dy) * if (isVpHorizontal) 1f else .5f
            // Below the slop, the block set on ACTION_DOWN stays in place.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // Ancestors may take over a cross-axis gesture, or one along the pager orientation that the child cannot scroll
                if (isVpHorizontal != (scaledDy > scaledDx) && canScroll(if (isVpHorizontal) dx else dy, parentViewPager!!.orientation)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        parentViewPager?.run {
            val canScrollHorizontally = canScroll(-1f, orientation)
            val canScrollVertically = canScroll(1f, orientation)
            // When the child cannot scroll either way along the pager axis, the pager intercepts
            // as usual.
            if (canScrollVertically || canScrollHorizontally) ev(ev)

        }
        return super.onInterceptTouchEvent(ev)
    }

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    private val parentViewPager: ViewPager2?
        get() {
            // Walks all ancestors, so views between host and pager are skipped; null outside a
            // ViewPager2.
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    /**
     * Whether the child can scroll opposite to the sign of [delta] along the given ViewPager2 orientation.
     */
    private fun canScroll(delta: Float, orientation: Int): Boolean {
        // A positive delta gives -1, the child scrolling back towards its start; zero gives 0.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 are ViewPager2 horizontal and vertical; with no child this is false.
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }
}
