/*
 * Lets DiffUtil keep each room-service category card in place across list updates, keyed by its
 * seq.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceCategory

/** Room-service categories: one item per roomservice_category_seq; a card is redrawn when any field differs. */
class RoomServiceCategoryDiffCallback : DiffUtil.ItemCallback<RoomServiceCategory>() {
    override fun areItemsTheSame(oldItem: RoomServiceCategory, newItem: RoomServiceCategory): Boolean = oldItem.roomservice_category_seq == newItem.roomservice_category_seq

    /**
     * Consulted only after the seqs matched; equals decides whether the card is rebound.
     */
    override fun areContentsTheSame(oldItem: RoomServiceCategory, newItem: RoomServiceCategory): Boolean = oldItem == newItem
}
