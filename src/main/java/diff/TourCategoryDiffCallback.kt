/*
 * Keys tour category cells by tour_category_seq for DiffUtil, so a reordered list moves cells
 * instead of recreating them.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a6_tour_core.entity.TourCategory

/** Tour categories: one item per tour_category_seq; a cell is redrawn when any field differs. */
class TourCategoryDiffCallback : DiffUtil.ItemCallback<TourCategory>() {
    override fun areItemsTheSame(oldItem: TourCategory, newItem: TourCategory): Boolean = oldItem.tour_category_seq == newItem.tour_category_seq

    /**
     * Checked only for matched seqs; equals chooses between a rebind and no change.
     */
    override fun areContentsTheSame(oldItem: TourCategory, newItem: TourCategory): Boolean = oldItem == newItem
}
