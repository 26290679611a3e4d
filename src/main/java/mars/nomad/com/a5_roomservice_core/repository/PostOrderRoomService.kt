/*
 * Posts a room service order under the stored room key and returns the unwrapped ApiResult without
 * throwing, so callers must check for Error themselves.
 */
package mars.nomad.com.a5_roomservice_core.repository

import response.unwrap
import result.ApiResult
import mars.nomad.com.a5_roomservice_core.body.OrderRoomServiceBody
import mars.nomad.com.dowhatuser_common.api.OrderQueueResponse

suspend fun RoomServiceRepositoryImpl.postOrderRoomService(param: OrderRoomServiceBody): ApiResult<OrderQueueResponse> {

    return api.postOrder(
        companySeq = myInfo.companySeq,
        hotelSeq = myInfo.hotelSeq,
        authCode = myInfo.authCode,
        topic = myInfo.roomKey,
        payload = param.getOrderPayload(),
        memo = param.memo ?: "",
        useRobot = (param.delivery ?: 0).toString(),
        fromDevice = "APP"
    ).unwrap()
}
