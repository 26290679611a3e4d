/*
 * Fetches the control state for one gateway through userNetworkController.waitAndRun and emits the
 * response to the collector as a single value.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.api.response.IotRemoteStateResponse

internal suspend fun IotRepositroyImpl.roomControlStateFlow(collector: FlowCollector<IotRemoteStateResponse>, gateway: Int) {
    userNetworkController.waitAndRun {
        roomControlStateRequest(gateway)
    }.isSuccessSuspend {
        collector.emit(it)
    }.isErrorSuspend {
        // Unlike the list flow, an error is rethrown here, so it reaches whoever collects the
        // flow.
        throw it
    }
}
