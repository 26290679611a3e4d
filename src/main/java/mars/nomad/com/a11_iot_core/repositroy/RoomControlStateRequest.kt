/*
 * Asks a plain SmartKeyApi client for one gateway's control state, scoped by the stored company
 * and hotel sequence, and returns it as an ApiResult.
 */
package mars.nomad.com.a11_iot_core.repositroy

import app.net.api.SmartKeyApi
import mars.nomad.com.a11_iot_core.api.response.IotRemoteStateResponse
import response.unwrap
import result.ApiResult

internal suspend fun IotRepositroyImpl.roomControlStateRequest(gateway: Int): ApiResult<IotRemoteStateResponse> {
    return api.createPlainApi(SmartKeyApi::class.java)
        .getRcuState(myInfo.companySeq, myInfo.hotelSeq, gateway)
        .unwrap()
}
