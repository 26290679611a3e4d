/*
 * Contract with paired calls to attach and detach a FragmentManager.
 */
package app.fragment;

import androidx.fragment.app.FragmentManager;

public interface CheckInDialogHelper {
    void attachFragmentManager(FragmentManager manager);

    void detachFragmentManager(FragmentManager manager);
}
