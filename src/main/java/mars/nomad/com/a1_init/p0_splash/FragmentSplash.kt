/*
 * Start screen that shows only a background view and watches the activity-scoped SplashViewModel.
 * When the state becomes LoginSuccess, SplashAction decides where to go next. Because the view
 * model is shared through sharedViewModel, the state can be set from outside this fragment.
 */
package mars.nomad.com.a1_init.p0_splash

import action.SplashAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import mars.nomad.com.a1_init.R
import mars.nomad.com.a1_init.p0_splash.presentation.SplashViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The start screen (the graph's start destination): blank while ActivityRoot's splash check runs; once the
 * stored login succeeds it moves on through SplashAction (the guest's home, or the login).
 */
class FragmentSplash : BaseFragment() {
    private val splashViewModel by sharedViewModel<SplashViewModel>()
    private val splashAction by inject<SplashAction>()

    /**
     * No layout is inflated; a FrameLayout with the app background is the whole view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { setBackgroundResource(R.color.dowhat_bg) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the view, so it stops when the
        // view is destroyed. Every state other than LoginSuccess is ignored.
        splashViewModel.state.observe(viewLifecycleOwner) {
            if (it is SplashViewModel.SplashState.LoginSuccess) splashAction.navigateToOtherScreen(this, splashViewModel)
        }
    }
}
