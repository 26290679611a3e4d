/*
 * Tells DiffUtil that PromotionSimpleHotel rows with equal hotel_seq are the same hotel row, and
 * rebinds them only when whole-object equality fails.
 */
package promotion.diff

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel

/**
 * RecyclerView\DiffUtil.ItemCallback class
 */
class PromotionSimpleHotelDiffCallback : DiffUtil.ItemCallback<PromotionSimpleHotel>() {

    override fun areItemsTheSame(oldItem: PromotionSimpleHotel, newItem: PromotionSimpleHotel): Boolean {
        return oldItem.hotel_seq == newItem.hotel_seq
    }

    override fun areContentsTheSame(oldItem: PromotionSimpleHotel, newItem: PromotionSimpleHotel): Boolean {
        return oldItem == newItem
    }
}
