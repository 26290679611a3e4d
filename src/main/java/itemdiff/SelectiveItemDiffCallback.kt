/*
 * Matches selection rows by item; equals then decides, so a changed selection rebinds the row
 * without moving it.
 */
package itemdiff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.l4_dialog.datamodel.SelectiveItem

/** Rows of a selection list: the same row when the value matches, unchanged while name and selection stay. */
class SelectiveItemDiffCallback : DiffUtil.ItemCallback<SelectiveItem>() {
    override fun areItemsTheSame(oldItem: SelectiveItem, newItem: SelectiveItem) = oldItem.item == newItem.item

    override fun areContentsTheSame(oldItem: SelectiveItem, newItem: SelectiveItem) = oldItem == newItem
}
