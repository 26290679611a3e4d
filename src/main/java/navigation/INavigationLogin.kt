/*
 * Three entry points, each taking the host BaseFragment and a callback typed `(Unit) -> Unit`, so
 * implementers invoke it with Unit.
 */
package navigation

import mars.nomad.com.l2_baseview.BaseFragment

/**
 * Opens the login dialogs over a fragment (LoginDialogNavigator); each callback runs once the user is through.
 */
interface INavigationLogin {
    fun showLogin(fragment: BaseFragment, onLoginSuccess: (Unit) -> Unit)

    fun showLoginManage(fragment: BaseFragment, callback: (Unit) -> Unit)

    fun showChangeProfile(fragment: BaseFragment, callback: (Unit) -> Unit)
}
