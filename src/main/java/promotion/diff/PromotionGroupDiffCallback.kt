/*
 * Tells DiffUtil that PromotionGroup rows with equal group_seq are the same row, and redraws them
 * only when whole-object equality fails.
 */
package promotion.diff

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.dowhatuser_promotion_core.entity.PromotionGroup

/**
 * RecyclerView\DiffUtil.ItemCallback class
 */
class PromotionGroupDiffCallback : DiffUtil.ItemCallback<PromotionGroup>() {

    override fun areItemsTheSame(oldItem: PromotionGroup, newItem: PromotionGroup): Boolean {
        return oldItem.group_seq == newItem.group_seq
    }

    override fun areContentsTheSame(oldItem: PromotionGroup, newItem: PromotionGroup): Boolean {
        return oldItem == newItem
    }
}
