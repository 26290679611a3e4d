/*
 * Contract for showing either a titled message dialog on an activity or a fragment, each reporting
 * back through a ClickCallback.
 */
package app.fragment;

import androidx.fragment.app.FragmentActivity;

import callback.ClickCallback;

import mars.nomad.com.dowhatuser_common.base.UserBaseFragment;

public interface CheckinHandler {
    void showDialog(FragmentActivity manager, String title, String message, ClickCallback callback);

    void showFragment(UserBaseFragment fragment, ClickCallback callback);
}
