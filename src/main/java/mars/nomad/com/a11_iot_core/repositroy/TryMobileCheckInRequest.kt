/*
 * Sends a mobile check-in through the factory's Racos API and returns the unwrapped ApiResult. All
 * six arguments are forwarded unchanged as named parameters.
 */
package mars.nomad.com.a11_iot_core.repositroy

import response.unwrap
import app.net.api.RacosApi
import result.ApiResult
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.a11_iot_core.api.response.GetRacosMobileCheckIn

suspend fun tryMobileCheckInRequest(
    api: ApiServiceFactory,
    roomNo: String,
    roomType: String,
    checkOutDate: String,
    checkOutTime: String,
    specialArea: String,
    eKey: String
): ApiResult<GetRacosMobileCheckIn> {
    // This cast throws ClassCastException if the factory returns anything other than a RacosApi.
    return (api.createRacosApi() as RacosApi).checkIn(
        roomNo = roomNo,
        roomType = roomType,
        checkOutDate = checkOutDate,
        checkOutTime = checkOutTime,
        specialArea = specialArea,
        eKey = eKey
    ).unwrap()
}
