/*
 * Contract supplying two restaurant fragments, a category fragment and an item fragment, each
 * fetched through its own getter.
 */
package app.fragment;

import mars.nomad.com.dowhatuser_restaurant.fragment.FragmentRestaurantCategory;
import mars.nomad.com.dowhatuser_restaurant.fragment.FragmentRestaurantItem;

public interface INavigationRestaurant {
    FragmentRestaurantCategory getRestaurantCategoryFragment();

    FragmentRestaurantItem getRestaurantItemFragment();
}
