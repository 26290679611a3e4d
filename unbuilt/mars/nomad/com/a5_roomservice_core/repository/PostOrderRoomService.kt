package mars.nomad.com.a5_roomservice_core.repository

import response.unwrap
import result.ApiResult
import mars.nomad.com.a5_roomservice_core.body.OrderRoomServiceBody
import mars.nomad.com.dowhatuser_common.api.OrderQueueResponse

/**
 * Returns the ApiResult directly instead of throwing, so callers must handle the Error case
 * themselves.
 */
suspend fun RoomServiceRepositoryImpl.postOrderRoomService(param: OrderRoomServiceBody): ApiResult<OrderQueueResponse> {

    return api.postOrder(
        storeId = info.storeId,
        userId = info.userId,
        deviceId = info.deviceId,
        roomNumber = info.roomNumber,
        orderPayload = param.orderPayload,
        memo = param.memo ?: "",
        delivery = (param.delivery ?: 0).toString(),
        language = "APP"
    ).unwrap()
}
