/*
 * Matches lost-and-found entries across list updates by lf_seq and compares matched entries with
 * equals.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundItem

class LostAndFoundItemDiffCallback : DiffUtil.ItemCallback<LostAndFoundItem>() {
    override fun areItemsTheSame(oldItem: LostAndFoundItem, newItem: LostAndFoundItem): Boolean = oldItem.lf_seq == newItem.lf_seq

    /**
     * A true result lets DiffUtil skip rebinding that row.
     */
    override fun areContentsTheSame(oldItem: LostAndFoundItem, newItem: LostAndFoundItem): Boolean = oldItem == newItem
}
