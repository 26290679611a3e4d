/*
 * Fetches one restaurant's coupons and emits them into a flow. The request runs inside the
 * repository's network controller, and the response is unwrapped into a result. On success,
 * exactly one list is emitted. On error, the error is thrown to the flow's collector.
 */
package mars.nomad.com.a7_restaurant_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCoupon
import restaurant.service.RestaurantApi

internal suspend fun FlowCollector<List<RestaurantCoupon>>.collectRestaurantCoupons(
    repository: RestaurantRepositoryImpl,
    restaurantSeq: Int
) {
    repository.userNetworkController.waitAndRun {

        // Company, hotel and user come from the repository's stored info, and the language is the
        // current display name.
        val response =
            repository.mApi.createPlainApi(RestaurantApi::class.java)
                .fetchCouponList(
                    companySeq = repository.myInfo.companySeq,
                    hotelSeq = repository.myInfo.hotelSeq,
                    langType = LanguageUtils.getLanguageDisplayName(null),
                    restaurantSeq = restaurantSeq,
                    userId = repository.myInfo.getUserId()
                )

        ResponseUnwrapper.unwrap(response)

    }.isSuccessSuspend { response ->

        response.restaurantCouponList?.run {
            // A null coupon list becomes an empty list, so collectors still get a value.
            emit(this)
        } ?: emit(listOf())
    }.isErrorSuspend {
        // network error
        throw it
    }
}
