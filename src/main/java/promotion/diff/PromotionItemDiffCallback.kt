/*
 * Tells DiffUtil that PromotionItem rows with equal promotion_seq are the same row, and redraws
 * them only when whole-object equality fails.
 */
package promotion.diff

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem

/**
 * RecyclerView\DiffUtil.ItemCallback class
 */
class PromotionItemDiffCallback : DiffUtil.ItemCallback<PromotionItem>() {

    override fun areItemsTheSame(oldItem: PromotionItem, newItem: PromotionItem): Boolean {
        return oldItem.promotion_seq == newItem.promotion_seq
    }

    override fun areContentsTheSame(oldItem: PromotionItem, newItem: PromotionItem): Boolean {
        return oldItem == newItem
    }
}
