/*
 * Matches menu rows by restaurant_menu_seq, so DiffUtil can move or update a menu rather than
 * remove and re-insert it.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a7_restaurant_core.entity.RestaurantMenu2020

/** Restaurant menus: one item per restaurant_menu_seq; a row is redrawn when any field differs. */
class MenuItemDiffCallback : DiffUtil.ItemCallback<RestaurantMenu2020>() {
    override fun areItemsTheSame(oldItem: RestaurantMenu2020, newItem: RestaurantMenu2020): Boolean = oldItem.restaurant_menu_seq == newItem.restaurant_menu_seq

    /**
     * Whether a row counts as changed follows the entity's equals.
     */
    override fun areContentsTheSame(oldItem: RestaurantMenu2020, newItem: RestaurantMenu2020): Boolean = oldItem == newItem
}
