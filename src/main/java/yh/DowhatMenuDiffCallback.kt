/*
 * Keys menu cells by tab, so two entries with the same tab count as one moved or changed item.
 * Full equality decides whether the cell rebinds.
 */
package yh

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu

/** Menu cells are the same item when they stand for the same tab. */
class DowhatMenuDiffCallback : DiffUtil.ItemCallback<DoWhatMenu>() {
    override fun areItemsTheSame(oldItem: DoWhatMenu, newItem: DoWhatMenu): Boolean = oldItem.tab == newItem.tab

    override fun areContentsTheSame(oldItem: DoWhatMenu, newItem: DoWhatMenu): Boolean = oldItem == newItem
}
