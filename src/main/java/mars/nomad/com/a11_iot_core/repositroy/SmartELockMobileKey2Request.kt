/*
 * Builds a SmartELockApi client and calls getMobileKey with the company, hotel, customer and room
 * sequence numbers from myInfo. It returns the unwrapped response as an ApiResult and neither
 * emits nor throws here.
 */
package mars.nomad.com.a11_iot_core.repositroy

import mars.nomad.com.a11_iot_core.api.response.GetSmartELockMoblieKeyResponse2
import response.ResponseUnwrapper
import result.ApiResult
import app.net.api.SmartELockApi

internal suspend fun IotRepositroyImpl.smartELockMobileKey2Request(): ApiResult<GetSmartELockMoblieKeyResponse2> {
    return api.createPlainApi(SmartELockApi::class.java).run {
        // A missing customer or room does not fail locally; the request carries 0 in that field
        // instead.
        ResponseUnwrapper.unwrap(
            getMobileKey(
                companySeq = myInfo.companySeq,
                hotelSeq = myInfo.hotelSeq,
                customerSeq = myInfo.getCustomer()?.customer_seq ?: 0,
                roomSeq = myInfo.getRoom()?.room_seq ?: 0,
            )
        )
    }
}
