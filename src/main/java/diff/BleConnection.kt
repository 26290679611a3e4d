/*
 * Tells DiffUtil how to match review candidates between list updates: identity needs both
 * order_seq and roomservice_seq, and contents are compared with equals.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReviewCandidate

/** Ordered items that can be reviewed (the name the can-review list uses): one item per order and room service. */
class BleConnection : DiffUtil.ItemCallback<RoomServiceReviewCandidate>() {
    /**
     * For example, order 10 with room services 3 and 4 gives two separate rows.
     */
    override fun areItemsTheSame(oldItem: RoomServiceReviewCandidate, newItem: RoomServiceReviewCandidate): Boolean =
        oldItem.order_seq == newItem.order_seq && oldItem.roomservice_seq == newItem.roomservice_seq

    override fun areContentsTheSame(oldItem: RoomServiceReviewCandidate, newItem: RoomServiceReviewCandidate): Boolean = oldItem == newItem
}
