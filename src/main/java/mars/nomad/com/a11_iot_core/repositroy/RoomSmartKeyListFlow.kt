/*
 * Fetches the room's smart key list through userNetworkController.waitAndRun and passes a
 * successful result, with the flow collector, to roomSmartKeyListSuccess.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.entity.DbSmartKey

// Request errors are rethrown into the flow.
internal suspend fun IotRepositroyImpl.roomSmartKeyListFlow(
    collector: FlowCollector<List<DbSmartKey>>,
) {
    userNetworkController.waitAndRun {
        roomSmartKeyListRequest()
    }.isSuccessSuspend {
        // Emitting is left to roomSmartKeyListSuccess, so this function never calls collector.emit
        // itself.
        roomSmartKeyListSuccess(collector, it)
    }.isErrorSuspend {
        throw it
    }
}
