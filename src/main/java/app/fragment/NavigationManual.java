/*
 * Contract supplying the manual's category fragment and its item fragment through separate
 * getters.
 */
package app.fragment;

import mars.nomad.com.dowhatuser_manual.fragment.FragmentManualCategory;
import mars.nomad.com.dowhatuser_manual.fragment.FragmentManualItem;

public interface NavigationManual {
    FragmentManualCategory getManualCategoryFragment();

    FragmentManualItem getManualItemFragment();
}
