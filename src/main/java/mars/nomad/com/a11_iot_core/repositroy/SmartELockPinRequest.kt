/*
 * Asks the smart lock API for the PIN using the company, hotel and auth code from repo.myInfo.
 */
package mars.nomad.com.a11_iot_core.repositroy

import response.unwrap
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockPINResponse
import app.net.api.SmartELockApi
import result.ApiResult

suspend fun requestSmartELockPin(repo: IotRepositroyImpl): ApiResult<GetSmartELockPINResponse> {
    val smartLockApi = repo.api.createPlainApi(SmartELockApi::class.java)
    // unwrap turns the call into the ApiResult that the caller branches on.
    return smartLockApi.getSmartLockPin(
        repo.myInfo.companySeq,
        repo.myInfo.hotelSeq,
        repo.myInfo.authCode,
        "Android"
    ).unwrap()
}
