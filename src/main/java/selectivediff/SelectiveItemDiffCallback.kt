package selectivediff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.l4_dialog.datamodel.SelectiveItem

class SelectiveItemDiffCallback : DiffUtil.ItemCallback<SelectiveItem>() {
    override fun areItemsTheSame(oldItem: SelectiveItem, newItem: SelectiveItem): Boolean = oldItem === newItem

    override fun areContentsTheSame(oldItem: SelectiveItem, newItem: SelectiveItem): Boolean = oldItem == newItem
}
