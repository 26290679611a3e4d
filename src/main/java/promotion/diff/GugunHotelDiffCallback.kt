/*
 * Compares GugunHotelWrapper rows for DiffUtil, where each wrapper holds either a gugun or a
 * hotel, and type picks which one is compared.
 */
package promotion.diff

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.dowhatuser_promotion_core.datamodel.address.GugunHotelWrapper

/**
 * RecyclerView\DiffUtil.ItemCallback class
 */
class GugunHotelDiffCallback : DiffUtil.ItemCallback<GugunHotelWrapper>() {

    override fun areItemsTheSame(oldItem: GugunHotelWrapper, newItem: GugunHotelWrapper): Boolean {
        return if (oldItem.type == newItem.type) {
            // Type 0 compares gugun data and any other type compares hotel data. Wrappers of
            // different types never match. Two same-type wrappers whose payload is null both
            // compare equal, because null == null.
            if (oldItem.type == 0)
                oldItem.gugun?.gugun_code == newItem.gugun?.gugun_code
            else
                oldItem.hotel?.hotel_seq == newItem.hotel?.hotel_seq
        } else false
    }

    override fun areContentsTheSame(oldItem: GugunHotelWrapper, newItem: GugunHotelWrapper): Boolean {
        return if (oldItem.type == newItem.type) {
            if (oldItem.type == 0)
                oldItem.gugun == newItem.gugun
            else
                oldItem.hotel == newItem.hotel
        } else false
    }
}
