package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.entity.MobileKeyDataModel

/**
 * Runs the master key share request, emits the key data on success and rethrows the error on failure.
 */
class MasterShareMobileKeyFlow(
    private val repository: IotRepositroyImpl,
    private val customerMasterKeySeq: Int) {

    /**
     * Same shape as the door lock code flow: waitAndRun executes the share request, success emits
     * key data, and error rethrows the exception.
     */
    suspend operator fun invoke(collector: FlowCollector<MobileKeyDataModel>) {
        // Each call builds fresh request, collector and error objects, so no state carries over
        // between invocations.
        repository.userNetworkController.waitAndRun(
            MasterShareMobileKeyRequest(
                repository,
                customerMasterKeySeq
            )::invoke
        ).isSuccessSuspend(
            MasterShareMobileKeyCollector(
                collector
            )::invoke
        ).isErrorSuspend(MasterShareMobileKeyError()::invoke)
    }
}
