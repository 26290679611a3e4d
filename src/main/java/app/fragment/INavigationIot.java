/*
 * Contract that receives a FragmentManager to act on and returns nothing.
 */
package app.fragment;

import androidx.fragment.app.FragmentManager;

public interface INavigationIot {
    void handleFragmentManager(FragmentManager fm);
}
