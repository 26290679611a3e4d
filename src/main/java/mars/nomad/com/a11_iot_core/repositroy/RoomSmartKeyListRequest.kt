/*
 * Asks a plain SmartKeyApi client for the room key list using the stored company sequence and auth
 * code, and returns it as an ApiResult.
 */
package mars.nomad.com.a11_iot_core.repositroy

import app.net.api.SmartKeyApi
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockRoomKeyListResponse
import response.unwrap
import result.ApiResult

internal suspend fun IotRepositroyImpl.roomSmartKeyListRequest(): ApiResult<GetDoorLockRoomKeyListResponse> {
    return api.createPlainApi(SmartKeyApi::class.java).getRoomKeyList(myInfo.companySeq, myInfo.authCode).unwrap()
}
