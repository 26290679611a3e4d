/*
 * Exposes restaurant categories, menus, items and coupons, plus visit logging and coupon
 * downloads, as cold flows that do no work until collected. Every override moves its upstream work
 * onto Dispatchers.IO with flowOn, so callers may collect from the main thread. Network calls run
 * inside userNetworkController.waitAndRun, and their results branch with isSuccessSuspend and
 * isErrorSuspend: success emits and error throws.
 */
package mars.nomad.com.a7_restaurant_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.a7_restaurant_core.api.UserRestaurantResponse
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCategory2020
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCoupon
import mars.nomad.com.a7_restaurant_core.entity.RestaurantMenu2020
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import result.toApiResult
import restaurant.service.RestaurantApi

/**
 * mApi builds the API proxies, userNetworkController wraps each network call, and myInfo supplies
 * the session's company and hotel sequence numbers.
 */
internal class RestaurantRepositoryImpl(
    internal val mApi: ApiServiceFactory,
    internal val userNetworkController: UserNetworkController,
    internal val myInfo: UserSession,

) : RestaurantRepository {

    /**
     * Emits the restaurant's coupons once, each marked whether the guest has downloaded it.
     */
    override fun getRestaurantCoupon(restaurantSeq: Int): Flow<List<RestaurantCoupon>> = flow {
        // Inside the flow builder, plain this is the FlowCollector, so the repository is passed
        // with a qualified this.
        collectRestaurantCoupons(this@RestaurantRepositoryImpl, restaurantSeq)
    }.flowOn(Dispatchers.IO)

    override fun getRestaurantCategoryFromSv(): Flow<List<RestaurantCategory2020>> = flow {
        // Here this is the flow's own FlowCollector, handed to the call unchanged.
        getRestaurantCategoryFromSvFlow(this)
    }.flowOn(Dispatchers.IO)

    override fun logRestaurantItem(restaurantSeq: Int): Flow<Unit> = flow {
        userNetworkController.waitAndRun {
            // A fresh proxy is built on every call rather than kept in a field.
            val restaurantApi = mApi.createPlainApi(RestaurantApi::class.java)
            // The server takes restaurantSeq as a string, so 12 is sent as "12".
            restaurantApi.postRestaurantLog(
                companySeq = myInfo.companySeq,
                hotelSeq = myInfo.hotelSeq,
                restaurantSeq = restaurantSeq.toString()
            ).toApiResult()

        }.isSuccessSuspend {
            // One Unit is emitted only when the log call succeeds.
            emit(Unit)
        }.isErrorSuspend {
            // Rethrowing ends the flow with that error, so the collector's catch or calling scope
            // sees a failure instead of an empty completion.
            throw it
        }
    }.flowOn(Dispatchers.IO)

    override fun getRestaurantMenuFromDb(name: String): Flow<List<RestaurantMenu2020>> = flow {
        emitCachedMenu(name)
    }.flowOn(Dispatchers.IO)

    /**
     * downloadAllCouponsFlow already returns a Flow, so flowOn is applied to it directly without a
     * flow builder.
     */
    override fun downloadAllCoupons(category: String): Flow<Unit> = downloadAllCouponsFlow(category).flowOn(Dispatchers.IO)

    /**
     * The custom company and auth code win over the session's; the menus are cached before the
     * response is emitted.
     */
    override fun getRestaurantMenuFromSv(
        itemSeq: String,
        customCompanySeq: String?,
        customAuthCode: String?
    ): Flow<UserRestaurantResponse> = flow {
        // Follows the same success-emits, error-leaves-by-handler pattern as logRestaurantItem.
        userNetworkController.waitAndRun {
            fetchUserRestaurantMenu(itemSeq, customCompanySeq, customAuthCode)
        }.isSuccessSuspend {
            emitMenuResponse(it)
        }.isErrorSuspend {
            rethrowMenuFromSvError(it)
        }
    }.flowOn(Dispatchers.IO)

    override fun getRestaurantCategoryFromDb(): Flow<List<RestaurantCategory2020>> = flow {
        getRestaurantCategoryFromDbFlow(this)
    }.flowOn(Dispatchers.IO)

    override fun getRestaurantItemFromDb(itemSeq: String): Flow<List<Restaurant2020>> = flow {
        emitRestaurantItemsFromDb(itemSeq)
    }.flowOn(Dispatchers.IO)

    override fun getRestaurantItemFromSv(itemSeq: String): Flow<List<Restaurant2020>> = flow {
        emitRestaurantItemsFromSv(this@RestaurantRepositoryImpl, itemSeq)
    }.flowOn(Dispatchers.IO)

    override fun downloadRetaurantCoupon(restaurantSeq: Int): Flow<Unit> =
        downloadRetaurantCouponFlow(restaurantSeq).flowOn(Dispatchers.IO)

}
