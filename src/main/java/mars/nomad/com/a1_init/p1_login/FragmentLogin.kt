/*
 * Login screen with no content of its own: on a fresh creation it opens DialogDoLogin over a
 * background-only view and reacts to two outcomes. A completed login goes home through
 * NavigationHelper.navigateToHomeUser with true as its second argument. The dialog's other
 * callback sets the shared SplashViewModel state to TryAutoLogin(null). Once that leads to
 * LoginSuccess, the same observer as on the start screen hands navigation to SplashAction.
 */
package mars.nomad.com.a1_init.p1_login

import action.SplashAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import app.navigation.NavigationHelper
import mars.nomad.com.a1_init.R
import mars.nomad.com.a1_init.p0_splash.presentation.SplashViewModel
import mars.nomad.com.a1_init.p1_login.dialog.DialogDoLogin
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The login screen (dowhatuser://fragmentLogin, where the start goes without a stored login): offers the ways to
 * log in (DialogDoLogin) and goes home once the guest is logged in. A guest who says "Later" goes on as a temporary
 * account: the start's auto-login with no stored login joins one, and its success moves on as the start does.
 */
class FragmentLogin : BaseFragment() {
    private val splashViewModel by sharedViewModel<SplashViewModel>()
    private val splashAction by inject<SplashAction>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { setBackgroundResource(R.color.dowhat_bg) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the dialog is shown, so a LoginSuccess reached through the dialog's
        // "Later" path is already observed.
        splashViewModel.state.observe(viewLifecycleOwner) {
            if (it is SplashViewModel.SplashState.LoginSuccess) splashAction.navigateToOtherScreen(this, splashViewModel)
        }
        // Skipped when the fragment is recreated with saved state, so the dialog is opened only on
        // a fresh screen.
        if (savedInstanceState == null) {
            DialogDoLogin(this, { NavigationHelper.navigateToHomeUser(findNavController(), true) }) {
                // The observer above ignores TryAutoLogin itself; it acts only once the state
                // becomes LoginSuccess.
                splashViewModel.state.value = SplashViewModel.SplashState.TryAutoLogin(null)
            }.show(childFragmentManager, null)
        }
    }
}
