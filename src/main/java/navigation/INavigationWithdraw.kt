/*
 * One method: the implementer opens its screen from `fragment` and calls `onWithdrawn` with no
 * arguments.
 */
package navigation

import androidx.fragment.app.Fragment

/**
 * Opens the withdraw screen over the given fragment; onWithdrawn runs once the account is gone.
 */
interface INavigationWithdraw {
    fun navigate(fragment: Fragment, onWithdrawn: () -> Unit)
}
