package mars.nomad.com.l2_baseview.scroller

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import listener.SnapPositionListener

/**
 * A scroll listener for listening snap position changes.
 *
 * @param snapHelper  The `SnapHelper` instance attached to the `RecyclerView`.
 * @param behavior The desired scroll listening behavior. Using [.NOTIFY_ON_SCROLL_STATE_IDLE] notifies only
 * when the scroll new state is idle, `SCROLL_STATE_IDLE`, and the snapped position is changed.
 * [.NOTIFY_ON_SCROLL] notifies when the snapped position is changed
 * during a scroll.
 * @param positionListener The value-change listener.
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior = Behavior.NOTIFY_ON_SCROLL,
    private val positionListener: SnapPositionListener? = null
) : RecyclerView.OnScrollListener() {

    /**
     * Defines if the listener notifies when the scroll new state is
     * [RecyclerView.SCROLL_STATE_IDLE] only, or during a scroll, as well.
     */
    enum class Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    /**
     * Starts at NO_POSITION so the first snapped view found always reports a change; a later snap
     * to no view reports NO_POSITION once.
     */
    private var lastPosition = RecyclerView.NO_POSITION

    /**
     * Scroll-state callback; dispatches only in idle-only mode and only once the new state is
     * idle.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && i == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchSnapPosition(recyclerView)
        }
    }

    /**
     * Scroll-delta callback; dispatches on every scroll step, but listeners still hear only actual
     * position changes.
     */
    override fun onScrolled(recyclerView: RecyclerView, i: Int, i1: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            dispatchSnapPosition(recyclerView)
        }
    }

    /**
     * Reports NO_POSITION when there is no layout manager or the snap helper finds no snapped
     * view.
     */
    private fun dispatchSnapPosition(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        val view = if (layoutManager == null) null else snapHelper.findSnapView(layoutManager)
        val snapPosition = if (view == null) RecyclerView.NO_POSITION else layoutManager!!.getPosition(view)

        // Compares before notifying so repeated scroll callbacks on the same item produce a single
        // call.
        if (lastPosition != snapPosition) {
            positionListener?.run { onPositionChanged(snapPosition) }
            // Updated even when positionListener is null, so the tracked position stays current.
            lastPosition = snapPosition
        }
    }
}
