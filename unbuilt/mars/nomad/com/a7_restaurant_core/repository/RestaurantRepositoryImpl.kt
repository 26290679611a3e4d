package mars.nomad.com.a7_restaurant_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.a7_restaurant_core.api.UserRestaurantResponse
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import result.toApiResult
import restaurant.service.RestaurantApi

/**
 * Each call builds a new RestaurantApi from the factory instead of keeping one instance across
 * calls.
 */
internal class RestaurantRepositoryImpl(
    private val mApi: ApiServiceFactory,
    private val userNetworkController: UserNetworkController,
    private val myInfo: UserSession,

) : RestaurantRepository {

    /**
     * Emits at most once, and only after downloadAllCoupons() has returned, so a collector never
     * sees the refresh result before the coupon download runs.
     */
    override fun getRestaurantCoupon(restaurantSeq: Int): Flow<UserRestaurantRefreshCouponResponse> = flow {
        // Every network call in this repository goes through waitAndRun, so it runs under the
        // controller's gating instead of being fired directly.
        userNetworkController.waitAndRun {

                val restaurantApi = mApi.createPlainApi(RestaurantApi::class.java)
                // restaurantSeq is sent as decodeKey in its decimal string form, so 42 is sent as
                // "42".
                restaurantApi.couponRefreshResponse(
                    myCompanySeq = myInfo.getCompanySeq(),
                    myHotelSeq = myInfo.getHotelSeq(),
                    decodeKey = restaurantSeq.toString(),
                ).toApiResult()

        }.isSuccessSuspend {
            // If this call throws, the flow fails and the refresh result that was already received
            // is never emitted.
            mars.nomad.com.a7_restaurant_core.router.RestFeature.restaurantCoupon.downloadAllCoupons()
            emit(it)

        }.isErrorSuspend {
            // Rethrowing lets the error propagate out of the flow to the collector; nothing is
            // emitted when the request fails.
            throw it

        }

    }.flowOn(Dispatchers.IO)

    /**
     * This and the other single-emit delegates below run their work on Dispatchers.IO through
     * flowOn, whatever dispatcher the collector uses.
     */
    override fun getRestaurantCategoryFromSv(): Flow<UserRestaurantCouponListResponse> = flow {
        emit(
            mars.nomad.com.a7_restaurant_core.router.RestFeature.restaurantCoupon.getRestaurantCategoryFromSv()
        )
    }.flowOn(Dispatchers.IO)

    /**
     * Emits Unit once the log request succeeds; a failed request ends the flow with the error
     * rather than completing quietly.
     */
    override fun logRestaurantItem(restaurantSeq: Int): Flow<Unit> = flow {
        userNetworkController.waitAndRun {
            val restaurantApi = mApi.createPlainApi(RestaurantApi::class.java)
            restaurantApi.postRestaurantLog(
                myCompanySeq = myInfo.getCompanySeq(),
                myHotelSeq = myInfo.getHotelSeq(),
                decodeKey = restaurantSeq.toString()
            ).toApiResult()

        }.isSuccessSuspend {
            emit(Unit)
        }.isErrorSuspend {
            throw it
        }
    }.flowOn(Dispatchers.IO)

    override fun getRestaurantMenuFromDb(name: String): Flow<UserRestaurantRefreshResponse> = flow {
        emit(
            mars.nomad.com.a7_restaurant_core.router.RestFeature.restaurantCoupon.getRestaurantMenuFromDb(
                name
            )
        )
    }.flowOn(Dispatchers.IO)

    override fun downloadAllCoupons(category: String): Flow<RestaurantResponse> = flow {
        emit(
            mars.nomad.com.a7_restaurant_core.router.RestFeature.restaurantCoupon.downloadAllCoupons(
                category
            )
        )

    }.flowOn(Dispatchers.IO)

    /**
     * The three arguments are passed through unchanged and in this order, and the session's
     * company and hotel sequences are not used here.
     */
    override fun getRestaurantMenuFromSv(
        itemSeq: String,
        customCompanySeq: String,
        customAuthCode: String
    ): Flow<UserRestaurantResponse> = flow {
        userNetworkController.waitAndRun {
            val restaurantApi = mApi.createPlainApi(RestaurantApi::class.java)
            restaurantApi.getRestaurantMenu(
                itemSeq, customCompanySeq, customAuthCode
            ).toApiResult()
        }.isSuccessSuspend {
            emit(it)
        }.isErrorSuspend {
            throw it
        }
    }.flowOn(Dispatchers.IO)

    override fun getRestaurantCategoryFromDb(): Flow<UserRestaurantSaveCouponResponse> = flow {
        emit(
            mars.nomad.com.a7_restaurant_core.router.RestFeature.restaurantCoupon.getRestaurantCategoryFromDb()
        )

    }.flowOn(Dispatchers.IO)

    override fun getRestaurantItemFromDb(itemSeq: String): Flow<UserRestaurantSaveResponse> = flow {
        emit(
            mars.nomad.com.a7_restaurant_core.router.RestFeature.restaurantCoupon.getRestaurantItemFromDb(itemSeq)
        )
    }.flowOn(Dispatchers.IO)

    override fun getRestaurantItemFromSv(itemSeq: String): Flow<UserRestaurantHoursResponse> = flow {
        emit(
            mars.nomad.com.a7_restaurant_core.router.RestFeature.restaurantCoupon.getRestaurantItemFromSv(
                itemSeq
            )
        )
    }.flowOn(Dispatchers.IO)

    override fun downloadRetaurantCoupon(restaurantSeq: Int): Flow<RestaurantRefreshResponse> =
        flow {
        emit(
            mars.nomad.com.a7_restaurant_core.router.RestFeature.restaurantCoupon.downloadRetaurantCoupon(
                restaurantSeq
            )
        )
    }.flowOn(Dispatchers.IO)

}
