/*
 * Turns each Boolean from the splash check-in flow into navigation through the fragment's
 * NavController: true opens the user home screen, false opens login.
 */
package mars.nomad.com.a1_init

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.l2_baseview.BaseFragment
import app.navigation.NavigationHelper

class SplashNavigationCollector(private val fragment: BaseFragment): FlowCollector<Boolean> {
    /**
     * Each emission navigates again, so a flow that emits twice triggers two navigations.
     */
    override suspend fun emit(value: Boolean) {
        fragment.apply {
            when(value){
                true ->{
                    NavigationHelper.navigateToHomeUser(this.findNavController(), true)
                }
                false ->{
                    NavigationHelper.navigateToLogin(this.findNavController())
                }
            }
        }
    }


}
