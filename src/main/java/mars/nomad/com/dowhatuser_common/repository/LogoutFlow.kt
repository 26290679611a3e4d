/*
 * Sends the logout request through the network controller, then routes a success to
 * onLogoutSuccess, which emits to the collector, and an error to onLogoutError, which rethrows it.
 */
package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

suspend fun CommonRepositoryImpl.logoutFlow(collector: FlowCollector<Unit>) {
    networkController.waitAndRun {
        logoutRequest()
    }.isSuccessSuspend {
        onLogoutSuccess(collector, it)
    }.isErrorSuspend {
        onLogoutError(it)
    }
}
