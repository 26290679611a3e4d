/*
 * Tells DiffUtil that PromotionSido rows with equal sido_code are the same row, and redraws them
 * only when whole-object equality fails.
 */
package promotion.diff

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionSido

/**
 * RecyclerView\DiffUtil.ItemCallback class
 */
class PromotionSidoDiffCallback : DiffUtil.ItemCallback<PromotionSido>() {

    override fun areItemsTheSame(oldItem: PromotionSido, newItem: PromotionSido): Boolean {
        return oldItem.sido_code == newItem.sido_code
    }

    override fun areContentsTheSame(oldItem: PromotionSido, newItem: PromotionSido): Boolean {
        return oldItem == newItem
    }
}
