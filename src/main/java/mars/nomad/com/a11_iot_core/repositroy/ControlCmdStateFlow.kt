/*
 * Sends one device control command through the user network controller's waitAndRun. A successful
 * result goes to the collector through emitControlCommandSuccess, and an error goes to
 * rethrowControlCommandError.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.entity.DeviceControlParam

internal suspend fun IotRepositroyImpl.controlCmdStateFlow(
  param: DeviceControlParam,
  collector: FlowCollector<Unit>
) {
  userNetworkController.waitAndRun {
    requestControlCommand(param)
  }.isSuccessSuspend {
    collector.emitControlCommandSuccess(it)
  }.isErrorSuspend {
    rethrowControlCommandError(it)
  }
}
