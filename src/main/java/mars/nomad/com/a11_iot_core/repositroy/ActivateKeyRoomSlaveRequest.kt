/*
 * Sends the add-slave-key call through a plain SmartKeyApi client and wraps the response as an
 * ApiResult. Company and auth code come from myInfo, and the keys and title come from the caller.
 */
package mars.nomad.com.a11_iot_core.repositroy

import result.toApiResult
import app.net.api.SmartKeyApi
import result.ApiResult
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockRoomKeySeqResponse

internal suspend fun IotRepositroyImpl.requestActivateKeyRoomSlave(
    moblieKey: String,
    uniqueKey: String,
    deviceTitle: String,
): ApiResult<GetDoorLockRoomKeySeqResponse> {
    return api.createPlainApi(SmartKeyApi::class.java).addSlaveKey(
        companySeq = myInfo.companySeq,
        authCode = myInfo.authCode,
        mobileKey = moblieKey,
        uniqueKey = uniqueKey,
        deviceTitle = deviceTitle,
    ).toApiResult()
}
