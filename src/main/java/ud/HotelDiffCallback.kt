/*
 * Lets DiffUtil pair old and new hotels by hotel_seq, then rebind a paired hotel only when equals
 * reports a difference.
 */
package ud

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.mars.dowhatuser_renvinex_core.entity.DoWhatHotel

/** Hotels are the same hotel by their sequence. */
class HotelDiffCallback : DiffUtil.ItemCallback<DoWhatHotel>() {
    override fun areItemsTheSame(oldItem: DoWhatHotel, newItem: DoWhatHotel) = oldItem.hotel_seq == newItem.hotel_seq

    override fun areContentsTheSame(oldItem: DoWhatHotel, newItem: DoWhatHotel) = oldItem == newItem
}
