/*
 * Opens the account-recovery dialogs in the given fragment's child fragment manager. findPassword
 * delegates to startFindPassword, which callers holding only a FragmentManager can use directly.
 */
package navigationimpl

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import mars.nomad.com.dowhatuser_find_account.ui.DFragmentFindId
import mars.nomad.com.dowhatuser_find_account.ui.DFragmentFindPassword
import navigation.FindAccountNavigation

/**
 * Shows the find-id and reset-password screens as dialogs over the given fragment.
 */
class FindAccountNavigationImpl : FindAccountNavigation {
    override fun findId(fragment: Fragment) = DFragmentFindId().show(fragment.childFragmentManager, null)

    /**
     * Both entry points build DFragmentFindPassword the same way, with the same isAfterLogin flag.
     */
    override fun findPassword(fragment: Fragment, isAfterLogin: Boolean) = startFindPassword(fragment.childFragmentManager, isAfterLogin)

    override fun startFindPassword(fragmentManager: FragmentManager, isAfterLogin: Boolean) =
        DFragmentFindPassword(isAfterLogin).show(fragmentManager, null)
}
