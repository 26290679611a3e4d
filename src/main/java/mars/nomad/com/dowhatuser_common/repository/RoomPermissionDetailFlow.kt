/*
 * Requests room permission details for the company, hotel and room in myInfo, unwraps the
 * response, and passes the result to isSuccessSuspend with a handler that emits to the collector,
 * then to isErrorSuspend with a handler that rethrows.
 */
package mars.nomad.com.dowhatuser_common.repository

import response.unwrap
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.datamodel.PermissionCodeGroupData

internal suspend fun CommonRepositoryImpl.roomPermissionDetailFlow(
    collector: FlowCollector<PermissionCodeGroupData>
) {
    // Room fields are sent as text; a missing room is sent as "null".
    val response = api.getRoomPermissionDetail(
        myInfo.companySeq,
        myInfo.hotelSeq,
        myInfo.getRoom()?.room_building_seq.toString(),
        myInfo.getRoom()?.room_floor_seq.toString(),
        myInfo.getRoom()?.room_seq.toString()
    )
    val result = response.unwrap()
    // The success handler is built per call so that it captures this collector.
    val onSuccess = roomPermissionSuccessHandler(collector)
    val onError = rethrowRoomPermissionError()
    result
        .isSuccessSuspend(onSuccess)
        .isErrorSuspend(onError)
}
