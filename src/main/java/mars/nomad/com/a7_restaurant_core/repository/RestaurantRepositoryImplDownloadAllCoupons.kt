/*
 * Nothing runs until the flow is collected; each collection sends one bulk download request with
 * company, hotel and user taken from myInfo and couponSeqs passed through unchanged.
 */
package mars.nomad.com.a7_restaurant_core.repository

import response.ResponseUnwrapper
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import restaurant.service.RestaurantApi
import kotlinx.coroutines.flow.flow

// Emits Unit once the coupons are downloaded; a failed request is rethrown into the flow.
internal fun RestaurantRepositoryImpl.downloadAllCouponsFlow(couponSeqs: String) = flow {
    // The request runs under waitAndRun, and its result then drives the success and error
    // callbacks below.
    userNetworkController.waitAndRun {
        val api = mApi.createPlainApi(RestaurantApi::class.java)

        // Unwrapping produces the result those callbacks branch on.
        ResponseUnwrapper.unwrap(
            api.downloadAllCoupons(
                companySeq = myInfo.companySeq,
                hotelSeq = myInfo.hotelSeq,
                couponSeqs = couponSeqs,
                userId = myInfo.getUserId()
            )
        )
    }.isSuccessSuspend {
        emit(Unit)
    }
        .isErrorSuspend {
            throw it
        }
}
