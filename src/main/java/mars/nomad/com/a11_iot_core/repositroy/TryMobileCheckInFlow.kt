/*
 * Sends the mobile check-in request inside userNetworkController.waitAndRun. The success branch
 * passes the response to emitMobileCheckInData for the calling flow, and the error branch
 * rethrows.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String>.tryMobileCheckInFlow(
    repository: IotRepositroyImpl,
    roomNo: String,
    roomType: String,
    checkOutDate: String,
    checkOutTime: String,
    specialArea: String,
    eKey: String
) {
    repository.userNetworkController.waitAndRun {
        tryMobileCheckInRequest(
            api = repository.api,
            roomNo = roomNo,
            roomType = roomType,
            checkOutDate = checkOutDate,
            checkOutTime = checkOutTime,
            specialArea = specialArea,
            eKey = eKey
        )
    }.isSuccessSuspend { response ->
        emitMobileCheckInData(response)
    }.isErrorSuspend {
        // Rethrowing hands the failure to whoever collects the flow, so a failed check-in emits
        // nothing and ends collection with the error.
        throw it
    }

}
