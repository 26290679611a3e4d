/*
 * Registers a room key master by running GetRoomKeyMasterBlock through the repository's network
 * controller. The result then goes to two handlers: EmitRoomKeySeq, which is bound to this
 * collector, and RethrowRoomKeyMasterError.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.registerRoomkeyMasterFlow(
    repository: IotRepositroyImpl,
    uniqueKey: String,
    deviceTitle: String
) {

    val result = repository.userNetworkController.waitAndRun(GetRoomKeyMasterBlock(repository, uniqueKey, deviceTitle)::invoke)

    // This collector is passed in so that the success handler can emit into this flow.
    result.isSuccessSuspend(EmitRoomKeySeq(this)::invoke)
    result.isErrorSuspend(RethrowRoomKeyMasterError()::invoke)
}
