/*
 * Contract that attaches a UserBaseFragment using the supplied FragmentManager.
 */
package app.fragment;

import androidx.fragment.app.FragmentManager;

import mars.nomad.com.dowhatuser_common.base.UserBaseFragment;

public interface RenviNexNavigator {
    void attachFragment(UserBaseFragment target, FragmentManager outFragment);
}
