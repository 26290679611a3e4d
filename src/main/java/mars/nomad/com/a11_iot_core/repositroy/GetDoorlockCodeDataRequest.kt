/*
 * Fetches the doorlock code data for one room from the e-lock API, using the company and hotel
 * from myInfo and the fixed "ROOM_DOORLOCK" argument. It returns the unwrapped ApiResult directly,
 * without userNetworkController.waitAndRun.
 */
package mars.nomad.com.a11_iot_core.repositroy

import response.ResponseUnwrapper
import app.net.api.SmartELockApi
import result.ApiResult
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockCodeData

internal suspend fun IotRepositroyImpl.getDoorlockCodeDataRequest(roomSeq: Int): ApiResult<GetDoorLockCodeData> {
  val api = api.createPlainApi(SmartELockApi::class.java)
  return ResponseUnwrapper.unwrap(
    api.getCodeData(myInfo.companySeq, myInfo.hotelSeq, "ROOM_DOORLOCK", roomSeq)
  )
}
