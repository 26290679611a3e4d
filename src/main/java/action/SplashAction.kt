/*
 * Declares the start screen's single navigation step, which is handed the hosting fragment and its
 * view model.
 */
package action

import mars.nomad.com.a1_init.p0_splash.presentation.SplashViewModel
import mars.nomad.com.l2_baseview.BaseFragment

/** Moves on from the start screen once it knows whether the guest is checked in (SplashActionImpl). */
interface SplashAction {
    fun navigateToOtherScreen(fragment: BaseFragment, mViewModel: SplashViewModel)
}
