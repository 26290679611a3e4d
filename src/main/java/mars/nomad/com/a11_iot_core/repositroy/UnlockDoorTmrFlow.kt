/*
 * Builds a SmartKeyApi client and requests a door unlock with the stored company, hotel and auth
 * code inside userNetworkController.waitAndRun. It emits the unwrapped unlockResult as a Boolean,
 * and the error branch rethrows.
 */
package mars.nomad.com.a11_iot_core.repositroy

import response.ResponseUnwrapper
import app.net.api.SmartKeyApi
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.unlockDoorTmrFlow(repository: IotRepositroyImpl){
    repository.userNetworkController.waitAndRun {
        val api = repository.api.createPlainApi(SmartKeyApi::class.java)
        val od = api.unlockDoor(
            repository.myInfo.companySeq,
            repository.myInfo.hotelSeq,
            repository.myInfo.authCode
        )
        ResponseUnwrapper.unwrap(od)
    }.isSuccessSuspend { value ->
        // a missing unlock result counts as a failed unlock
        emit(value.unlockResult ?: false)
    }.isErrorSuspend {
        // Rethrowing ends the flow with the error, so a request failure never shows up as an
        // emitted false.
        throw it
    }

}
