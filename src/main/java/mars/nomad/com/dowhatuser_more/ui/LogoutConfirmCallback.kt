/*
 * Confirming logout raises a LogoutEvent on the shared view model rather than logging out here.
 */
package mars.nomad.com.dowhatuser_more.ui

import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel

class LogoutConfirmCallback(private val fragment: FragmentMore) : () -> Unit {
    override fun invoke() {
        fragment.getSharedViewModel().produceEvent(UserSharedViewModel.SharedEvent.LogoutEvent)
    }
}
