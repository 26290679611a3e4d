/*
 * Lost-and-found rows are the same item only when hotel_seq and customer_seq both match; any other
 * change is found by equals and rebinds the row.
 */
package lostfounddiff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundHotelList

class LostAndFoundDiffCallback : DiffUtil.ItemCallback<LostAndFoundHotelList>() {
    override fun areItemsTheSame(oldItem: LostAndFoundHotelList, newItem: LostAndFoundHotelList): Boolean =
        oldItem.hotel_seq == newItem.hotel_seq && oldItem.customer_seq == newItem.customer_seq

    override fun areContentsTheSame(oldItem: LostAndFoundHotelList, newItem: LostAndFoundHotelList): Boolean = oldItem == newItem
}
