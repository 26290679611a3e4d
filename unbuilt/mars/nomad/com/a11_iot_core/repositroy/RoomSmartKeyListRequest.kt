package mars.nomad.com.a11_iot_core.repositroy

import app.net.api.SmartKeyApi
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockRoomKeyListResponse
import response.unwrap
import result.ApiResult

internal suspend fun IotRepositoryImpl.roomSmartKeyListRequest(): ApiResult<GetDoorLockRoomKeyListResponse> {
    // Keys are listed for the current home and room from myInfo.
    return api.create(SmartKeyApi::class.java).getRoomKeyList(myInfo.homeId(), myInfo.roomId()).unwrap()
}
