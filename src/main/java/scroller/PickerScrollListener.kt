/*
 * Smooth-scrolls a RecyclerView so the target item ends up centred in the list rather than at an
 * edge.
 */
package scroller

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/** Smooth scroller of the picker lists: brings the item at [position] to the centre of its list. */
class PickerScrollListener(context: Context) : LinearSmoothScroller(context) {

    /**
     * An alias of targetPosition; set it before passing this scroller to startSmoothScroll.
     */
    var position: Int
        get() = targetPosition
        set(value) {
            targetPosition = value
        }

    /**
     * The result is the box centre minus the view centre. For a box of 0 to 300 and a view of 400
     * to 500, that is 150 - 450 = -300.
     */
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
}
