/*
 * Pairs old and new FrItem rows by item_seq for DiffUtil, rebinding a pair only when equals finds
 * a difference.
 */
package nordarel

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrItem

class FrItemDiffCallback : DiffUtil.ItemCallback<FrItem>() {
    override fun areContentsTheSame(oldItem: FrItem, newItem: FrItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: FrItem, newItem: FrItem): Boolean {
        return oldItem.item_seq == newItem.item_seq
    }
}
