package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockCodeData

/**
 * Runs the door lock code request, emits the result on success and rethrows the error on failure.
 */
class DoorlockCodeDataFlow(
    private val repository: IotRepositroyImpl,
    private val roomSeq: Int
) {

    /**
     * The request runs through userNetworkController.waitAndRun, so it is queued behind whatever
     * that controller is already running rather than sent directly. Success and error handlers are
     * chained onto its result.
     */
    suspend operator fun invoke(collector: FlowCollector<GetDoorLockCodeData>) {
        repository.userNetworkController.waitAndRun {
            repository.getDoorlockCodeDataRequest(roomSeq)
        }.isSuccessSuspend { saveDoorlockCodeData(collector, it) }.isErrorSuspend(
            DoorlockCodeDataError()::invoke
        )
    }

}
