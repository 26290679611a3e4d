/*
 * Switches the more screen between logged-in and logged-out layouts as login-state values arrive.
 * For a logged-in user, it also fills the profile image, name, email, optional login ID and
 * counters.
 */
package mars.nomad.com.dowhatuser_more.ui

import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.lifecycleScope
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import logging.ErrorLogger

class LoginStateCollector(private val fragment: FragmentMore) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding!!.layoutLoggedIn.setViewGroupVisibility(value)
        fragment.binding!!.layoutLoggedOut.setViewGroupVisibility(!value)
        if (value) {
            try {
                UserImageLoader.loadProfileImage(fragment.binding!!.imageViewProfile,
                    fragment.viewModel.myInfo.loadLoginUser()?.file_full_path)
                fragment.binding!!.textViewName.text =fragment.viewModel.myInfo.getDisplayName()
                fragment.binding!!.textViewEmail.text = fragment.viewModel.myInfo.loadLoginUser()?.email

                // The counters load in a separate coroutine that starts only once the fragment is
                // resumed, so emit does not wait for them.
                fragment.lifecycleScope.launchWhenResumed { fragment.displayUserInfo() }
                if (DoWhatUserConstants.isLoginIdDisplayed()) {
                    // A user without a login ID gets an empty label rather than null.
                    fragment.binding!!.textViewLoginId.text = fragment.viewModel.myInfo.loadLoginUser()?.login_id
                        ?: ""
                }
            } catch (e: Exception) {
                // Exceptions while filling the views are only logged, and fields set before the
                // failure keep their new values.
                ErrorLogger.writeLog(e)
            }
        }
    }
}
