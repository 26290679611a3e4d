/*
 * Drives one PIN lookup as a flow body: the request runs through the user network controller, a
 * success is emitted to the collector, and an error is rethrown.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockPINResponse2

class SmartELockPinFlow(
    private val repository: IotRepositroyImpl,
    private val roomSeq: Int
) {
    suspend operator fun invoke(flow: FlowCollector<GetSmartELockPINResponse2>) {
        val response = repository.userNetworkController.waitAndRun(GetSmartELockPinBlock(repository, roomSeq)::invoke)
        val successResult = response.isSuccessSuspend(EmitSmartELockPin(flow)::invoke)
        // Error handling is chained on what the success step returns.
        successResult.isErrorSuspend(RethrowSmartELockPinError()::invoke)
    }
}
