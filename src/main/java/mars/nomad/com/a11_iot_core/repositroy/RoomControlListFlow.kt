/*
 * Runs roomControlListRequest inside userNetworkController.waitAndRun, then passes a successful
 * result to roomControlListEmit with the collector, or hands the error to roomControlListFailure
 * instead of throwing it.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.entity.IotRemote

internal suspend fun IotRepositroyImpl.roomControlListFlow(collector: FlowCollector<List<IotRemote>>) {
    userNetworkController.waitAndRun {
        roomControlListRequest()
    }.isSuccessSuspend {
        roomControlListEmit(it, collector)
    }.isErrorSuspend {
        roomControlListFailure(it)
    }
}
