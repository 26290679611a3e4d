package mars.nomad.com.a7_restaurant_core.repository

import response.ResponseUnwrapper
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import restaurant.service.RestaurantApi
import kotlinx.coroutines.flow.flow

// Emits Unit once the coupons are downloaded; a failed request is rethrown into the flow.
internal fun RestaurantRepositoryImpl.downloadAllCoupons(couponSeqs: String) = flow {
    userNetworkController.execute {
        // This local name shadows the repository's api property, so later uses of api in this
        // block refer to the created service.
        val api = api.create(RestaurantApi::class.java)

        ResponseUnwrapper.unwrap(
            api.downloadAllCoupons(
                accessToken = myInfo.getAccessToken(),
                userSeq = myInfo.getUserId(),
                couponSeqes = couponSeqs,
                deviceSeq = myInfo.getDeviceId()
            )
        )
    }.isSuccessSuspend {
        emit(Unit)
    }
        .isErrorSuspend {
            // Rethrowing ends the flow with the error, so collectors see either one Unit or an
            // exception.
            throw it
        }
}
