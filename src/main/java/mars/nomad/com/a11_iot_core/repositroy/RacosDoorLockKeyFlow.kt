/*
 * Fetches a door-lock key through the user network controller and gives the result to
 * RacosDoorLockKeySuccess, which stores and emits the key, and to RacosDoorLockKeyFailure, which
 * rethrows the error.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

/** Requests the door-lock key and emits it to the collector. */
internal class RacosDoorLockKeyFlow(
    private val repository: IotRepositroyImpl,
    private val companySeq: String,
    private val authCode: String,
    private val eKey: String,
) {
    suspend operator fun invoke(collector: FlowCollector<String>) {
        repository.userNetworkController.waitAndRun {
            // Each call builds a new request from the constructor's company, auth code and key
            // values.
            RacosDoorLockKeyRequest(repository, companySeq, authCode, eKey)()
        }.isSuccessSuspend(
            RacosDoorLockKeySuccess(repository, collector)::invoke
        ).isErrorSuspend(
            RacosDoorLockKeyFailure()::invoke
        )
    }
}
