/*
 * Shows a new withdraw dialog on each call; the child manager ties the dialog to the calling
 * fragment, and the tag is null.
 */
package fj

import androidx.fragment.app.Fragment
import mars.nomad.com.dowhatuser_withdraw.ui.DFragmentWithdraw
import navigation.INavigationWithdraw

/**
 * Shows DFragmentWithdraw on the fragment's child fragment manager.
 */
class NavigationWithdraw : INavigationWithdraw {
    override fun navigate(fragment: Fragment, onWithdrawn: () -> Unit) =
        DFragmentWithdraw(onWithdrawn).show(fragment.childFragmentManager, null)
}
