/*
 * Drives DiffUtil for the restaurant category list, so a new list moves, inserts and removes cells
 * by seq rather than redrawing them all.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCategory2020

/** Restaurant categories: one item per restaurant_category_seq; a cell is redrawn when any field differs. */
class RestaurantCategoryDiffCallback : DiffUtil.ItemCallback<RestaurantCategory2020>() {
    override fun areItemsTheSame(oldItem: RestaurantCategory2020, newItem: RestaurantCategory2020): Boolean =
        oldItem.restaurant_category_seq == newItem.restaurant_category_seq

    /**
     * Asked only for pairs that areItemsTheSame matched; false rebinds the cell in place.
     */
    override fun areContentsTheSame(oldItem: RestaurantCategory2020, newItem: RestaurantCategory2020): Boolean = oldItem == newItem
}
