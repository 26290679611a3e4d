/*
 * Starts the splash screen's routing. Once the fragment is started, it collects the view model's
 * checked-in flow and passes each value to SplashNavigationCollector, which picks the next screen.
 * If the flow fails, the error is reported and the user is sent to login, the same screen used for
 * an unchecked state.
 */
package mars.nomad.com.a1_init

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.catch
import mars.nomad.com.a1_init.p0_splash.presentation.SplashViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import logging.ErrorLogger
import action.SplashAction
import app.navigation.NavigationHelper

class SplashActionImpl: SplashAction {
    override fun navigateToOtherScreen(fragment: BaseFragment, mViewModel: SplashViewModel) {
        try{
            // launchWhenStarted holds collection while the fragment is below STARTED, so no
            // navigation runs before the fragment is visible.
            fragment.lifecycleScope.launchWhenStarted {
                mViewModel.getIsCheckedIn()
                    .catch { e->
                        try {
                            // requireContext throws when the fragment is detached; the inner try
                            // keeps that throw from skipping the login fallback below.
                            ErrorLogger.logSink.reportError(fragment.requireContext(),e.message)
                        } catch (ex:Exception){
                            ErrorLogger.logSink
                        }
                        // on error fall back to the same screen as an unchecked state
                        NavigationHelper.navigateToLogin(fragment.findNavController())
                    }.collect(SplashNavigationCollector(fragment))
            }

        }catch (e:Exception){
            ErrorLogger.logSink
        }

    }

}
