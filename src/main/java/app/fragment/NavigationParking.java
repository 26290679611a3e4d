/*
 * Contract that shows fragments using the FragmentManager it is given.
 */
package app.fragment;

import androidx.fragment.app.FragmentManager;

public interface NavigationParking {
    void showFragments(FragmentManager fm);
}
