/*
 * Contract that takes a FragmentManager to bind and hands out a BaseFragment.
 */
package app.fragment;

import androidx.fragment.app.FragmentManager;

import mars.nomad.com.l2_baseview.BaseFragment;

public interface AppSettingUseCase {
    void bindFragmentManager(FragmentManager fragmentManager);

    BaseFragment getBaseFragment();
}
