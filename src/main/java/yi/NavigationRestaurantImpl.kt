/*
 * Implements the restaurant navigation with a new fragment on every call, so screens that ask for
 * one never share an instance.
 */
package yi

import app.fragment.INavigationRestaurant
import mars.nomad.com.dowhatuser_restaurant.fragment.FragmentRestaurantCategory
import mars.nomad.com.dowhatuser_restaurant.fragment.FragmentRestaurantItem

/** Hands the menu (RESTAURANT) new restaurant screens. */
class NavigationRestaurantImpl : INavigationRestaurant {
    override fun getRestaurantCategoryFragment(): FragmentRestaurantCategory = FragmentRestaurantCategory()

    override fun getRestaurantItemFragment(): FragmentRestaurantItem = FragmentRestaurantItem()
}
