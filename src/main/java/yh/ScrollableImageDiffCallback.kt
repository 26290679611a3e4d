/*
 * Works for any ScrollableImage subtype. Identity is the image URL, so two entries with one URL
 * are treated as one item. equals decides rebinding, and the lint suppression covers that equals
 * check.
 */
package yh

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.dowhatuser_common.entity.ScrollableImage

/** One image is the same item as another when both show the same URL. */
class ScrollableImageDiffCallback<T : ScrollableImage> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.imageUrl == newItem.imageUrl

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
