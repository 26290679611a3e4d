/*
 * Diffs OptionWrapper rows for DiffUtil, with contents compared by equals.
 */
package orderdiff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper

class OptionWrapperDiffCallback() : DiffUtil.ItemCallback<OptionWrapper>() {
    override fun areContentsTheSame(oldItem: OptionWrapper, newItem: OptionWrapper): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: OptionWrapper, newItem: OptionWrapper): Boolean {
        // The key is chosen from the old item alone: an old option_item_seq of 0 compares
        // option_seq, so old 0 against new 5 still matches on option_seq.
        return if(oldItem.option_item_seq == 0) oldItem.option_seq == newItem.option_seq else oldItem.option_item_seq == newItem.option_item_seq
    }
}
