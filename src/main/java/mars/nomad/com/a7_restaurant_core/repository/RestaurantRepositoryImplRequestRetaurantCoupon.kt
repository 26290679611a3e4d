package mars.nomad.com.a7_restaurant_core.repository

import response.ResponseUnwrapper
import com.torbezo.mars.http.HttpResponse
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import result.ApiResult
import restaurant.service.RestaurantApi
import kotlinx.coroutines.flow.flow

// Emits Unit once the coupon is downloaded; a failed request is rethrown into the flow.
internal fun RestaurantRepositoryImpl.downloadRetaurantCouponFlow(couponSeq: Int) = flow {
    userNetworkController.waitAndRun {
        // Only the request runs inside waitAndRun; emitting and rethrowing happen in the callbacks
        // after it returns.
        requestRetaurantCoupon(couponSeq)
    }.isSuccessSuspend {
        emitDownloadSuccess(it)
    }
        .isErrorSuspend {
            // Throwing here ends the flow without emitting, so collectors get the exception.
            rethrowDownloadError(it)
        }
}

/**
 * Builds and sends the single-coupon request with the current user's token, id and device id,
 * returning the unwrapped ApiResult.
 */
internal suspend fun RestaurantRepositoryImpl.requestRetaurantCoupon(couponSeq: Int): ApiResult<HttpResponse> {
    val api = mApi.createPlainApi(RestaurantApi::class.java)

    return ResponseUnwrapper.unwrap(
        api.downloadCoupon(
            companySeq = myInfo.companySeq,
            hotelSeq = myInfo.hotelSeq,
            couponSeq = couponSeq,
            userId = myInfo.getUserId()
        ))
}
