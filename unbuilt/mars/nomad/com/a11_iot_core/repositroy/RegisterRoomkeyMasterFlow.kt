package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.http.UserNetworkController

/**
 * Runs the register request through the network controller, then hands the result to the success
 * and error handlers, which receive this collector for emitting.
 */
suspend fun FlowCollector<Int>.registerRoomkeyMasterFlow(
    userNetworkController: UserNetworkController,
    uniqueKey: String,
    deviceTitle: String
) {

    val result = userNetworkController.waitAndRun {
        registerRoomkeyMasterRequest(uniqueKey, deviceTitle)
    }

    result.isSuccessSuspend(registerRoomkeyMasterSuccess(this))
    result.isErrorSuspend(registerRoomkeyMasterError())
}
