/*
 * Matches the guest's reviews by order_review_seq; contents are compared with equals.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReview

/** The guest's own reviews: one item per order_review_seq. */
class MyReviewDiffCallback : DiffUtil.ItemCallback<RoomServiceReview>() {
    /**
     * Two reviews of the same order are still different rows unless their order_review_seq
     * matches.
     */
    override fun areItemsTheSame(oldItem: RoomServiceReview, newItem: RoomServiceReview): Boolean = oldItem.order_review_seq == newItem.order_review_seq

    override fun areContentsTheSame(oldItem: RoomServiceReview, newItem: RoomServiceReview): Boolean = oldItem == newItem
}
