/*
 * Shared by the menu and cart lists: a row whose roomservice_seq is new is inserted, and one whose
 * seq vanished is removed.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a5_roomservice_core.entity.RoomService

/** Room-service items (menu rows and cart rows): one item per roomservice_seq; a row is redrawn when any field differs. */
class RoomServiceDiffCallback : DiffUtil.ItemCallback<RoomService>() {
    override fun areItemsTheSame(oldItem: RoomService, newItem: RoomService): Boolean = oldItem.roomservice_seq == newItem.roomservice_seq

    /**
     * False here means rebind the row, not move it.
     */
    override fun areContentsTheSame(oldItem: RoomService, newItem: RoomService): Boolean = oldItem == newItem
}
