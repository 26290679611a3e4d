package mars.nomad.com.a11_iot_core.repositroy

import app.net.api.SmartKeyApi
import mars.nomad.com.a11_iot_core.api.response.IotRemoteStateResponse
import response.unwrap
import result.ApiResult

/**
 * The gateway number is sent along with the current home and user ids from myInfo.
 */
internal suspend fun IotRepositoryImpl.roomControlStateRequest(gateway: Int): ApiResult<IotRemoteStateResponse> {
    return api.create(SmartKeyApi::class.java)
        .getRcuState(myInfo.homeId(), myInfo.userId(), gateway)
        .unwrap()
}
