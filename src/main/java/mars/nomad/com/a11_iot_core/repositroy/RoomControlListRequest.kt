/*
 * Fetches the RCU list from SmartKeyApi for myInfo's company and hotel, and unwraps the response.
 */
package mars.nomad.com.a11_iot_core.repositroy

import response.ResponseUnwrapper
import app.net.api.SmartKeyApi

suspend fun IotRepositroyImpl.roomControlListRequest() =
    ResponseUnwrapper.unwrap(api.createPlainApi(SmartKeyApi::class.java).getRcuList(myInfo.companySeq,myInfo.hotelSeq,myInfo.getRoom()?.room_seq?:0))
