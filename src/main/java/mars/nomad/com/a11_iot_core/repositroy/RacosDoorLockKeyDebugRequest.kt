/*
 * Calls getDoorLockCkey on the API from api.createRacosApi, cast to RacosApi, passing room name,
 * room type and eKey, and unwraps the response with ResponseUnwrapper.
 */
package mars.nomad.com.a11_iot_core.repositroy

import response.ResponseUnwrapper
import app.net.api.RacosApi

suspend fun IotRepositroyImpl.racosDoorLockKeyDebugRequest(
    roomName: String,
    roomType: String,
    eKey: String
) = ResponseUnwrapper.unwrap((api.createRacosApi() as RacosApi).getDoorLockCkey(roomName, roomType, eKey))
