/*
 * Supplies an auth token to a flow collector. A token saved on the first stored door lock is
 * reused; otherwise a mobile authentication request runs through the user network controller, and
 * its result goes to the MobileAuthSuccess and MobileAuthFailure handlers.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.entity.DbDoorLock

/** Emits the stored door-lock token, or requests a new mobile auth token when none is stored. */
internal class MobileAuthFlow(
    private val repository: IotRepositroyImpl,
    private val clientId: String,
    private val clientPw: String,
) {

    suspend operator fun invoke(collector: FlowCollector<String>) {

        val doorLocks = DbDoorLock.loadData()

        // Only the first stored entry is checked, and a null or empty token falls through to a new
        // request.
        if(doorLocks.isNotEmpty() && !doorLocks[0].token.isNullOrEmpty()) {
            val token = doorLocks[0].token!!
            // Sets altToken before emitting, the same way MobileAuthSuccess does for a new token.
            repository.api.clientProvider.altToken = token
            collector.emit(token)
            // Returning here skips the network request when a token is already stored.
            return
        }

        repository.userNetworkController.waitAndRun {
            MobileAuthenticationRequest(repository, clientId, clientPw)(Unit)
        }.isSuccessSuspend(
            MobileAuthSuccess(repository, collector)::invoke
        ).isErrorSuspend(
            MobileAuthFailure()::invoke
        )
    }
}
