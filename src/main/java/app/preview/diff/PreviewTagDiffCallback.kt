/*
 * Compares PreviewTag items for DiffUtil. A matching hotel_tag_seq marks the same item, and full
 * equality decides whether its contents changed. Elements of other types throw ClassCastException.
 */
package app.preview.diff

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.dowhatuser_preview_core.entity.PreviewTag

class PreviewTagDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        return oldItem as PreviewTag == newItem as PreviewTag
    }

    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        val old = oldItem as PreviewTag
        val new = newItem as PreviewTag
        return old.hotel_tag_seq == new.hotel_tag_seq
    }
}
