/*
 * Sends the door-lock key request through userNetworkController.waitAndRun and routes the
 * unwrapped result. On success it goes to racosDoorLockKeyDebugEmit, which sets the token and
 * emits the key. On error it goes to racosDoorLockKeyDebugFailure, which rethrows.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

suspend fun IotRepositroyImpl.racosDoorLockKeyDebugFlow(
    roomName: String,
    roomType: String,
    eKey: String,
    flow: FlowCollector<String>
) = userNetworkController.waitAndRun { racosDoorLockKeyDebugRequest(roomName, roomType, eKey) }
    .isSuccessSuspend { racosDoorLockKeyDebugEmit(it, flow) }
    .isErrorSuspend { racosDoorLockKeyDebugFailure(it) }
