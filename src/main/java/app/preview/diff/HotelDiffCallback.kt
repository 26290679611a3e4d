/*
 * Compares DbPreviewHotel items for DiffUtil. Identity is hotel_name alone, so two hotels with the
 * same name count as one item; full equality decides whether the row needs rebinding. Non-hotel
 * elements throw ClassCastException.
 */
package app.preview.diff

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewHotel

class HotelDiffCallback: DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        return oldItem as DbPreviewHotel == newItem as DbPreviewHotel
    }

    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        val oldData = oldItem as DbPreviewHotel
        val newData = newItem as DbPreviewHotel
        return oldData.hotel_name == newData.hotel_name
    }
}
