/*
 * Compares PreviewRootWrapper items for DiffUtil. Two wrappers are the same item when their
 * position fields match, and need rebinding when equals says they differ. Any other element type
 * throws ClassCastException.
 */
package app.preview.diff

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.dowhatuser_preview_core.datamodel.PreviewRootWrapper

class PreviewRootDiffCallback: DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        return oldItem as PreviewRootWrapper == newItem as PreviewRootWrapper
    }

    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        return (oldItem as PreviewRootWrapper).position == (newItem as PreviewRootWrapper).position
    }
}
