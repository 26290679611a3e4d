/*
 * Opens the login-related dialogs for the login navigation interface: each method builds one
 * dialog fragment and passes the caller's callback straight into it, so the dialog decides when
 * the callback fires.
 */
package mars.nomad.com.a1_init.navigation

import logging.ErrorLogger
import mars.nomad.com.a1_init.p1_login.dialog.DialogDoLogin
import mars.nomad.com.a1_init.p3_login_manage.DFragmentLoginManage
import mars.nomad.com.a1_init.p4_change_profile.DFragmentChangeProfileUser
import mars.nomad.com.l2_baseview.BaseFragment
import navigation.INavigationLogin

/**
 * Each method opens its dialog with show on fragment.childFragmentManager; any exception while creating or showing it
 * is logged instead of thrown, so callbacks may then never fire.
 */
class LoginDialogNavigator : INavigationLogin {
    /**
     * Unlike the other two dialogs, the change-profile dialog gets only the callback and not the
     * calling fragment.
     */
    override fun showChangeProfile(
        fragment: BaseFragment,
        callback: (Unit) -> Unit
    ) {
        try {
            DFragmentChangeProfileUser(callback)
                .show(fragment.childFragmentManager, null)
        } catch (e: Exception) {
            ErrorLogger.showError(e)
        }
    }

    override fun showLogin(
        fragment: BaseFragment,
        onLoginSuccess: (Unit) -> Unit
    ) {
        try {
            DialogDoLogin(fragment, onLoginSuccess)
                .show(fragment.childFragmentManager, null)
        } catch (e: Exception) {
            ErrorLogger.showError(e)
        }
    }

    override fun showLoginManage(
        fragment: BaseFragment,
        callback: (Unit) -> Unit
    ) {
        try {
            DFragmentLoginManage(fragment, callback)
                .show(fragment.childFragmentManager, null)
        } catch (e: Exception) {
            ErrorLogger.showError(e)
        }
    }
}
