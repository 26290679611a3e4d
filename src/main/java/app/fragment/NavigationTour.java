/*
 * Contract supplying the tour category fragment and the tour item fragment through separate
 * getters.
 */
package app.fragment;

import mars.nomad.com.dowhatuser_tour.fragment.FragmentTourCategory;
import mars.nomad.com.dowhatuser_tour.fragment.FragmentTourItem;

public interface NavigationTour {
    FragmentTourCategory getTourCategoryFragment();

    FragmentTourItem getTourItemFragment();
}
