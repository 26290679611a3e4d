/*
 * Rethrows an error unchanged from inside a flow collector of coupon lists.
 */
package mars.nomad.com.dowhatuser_restaurant.presentation

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCoupon

internal suspend fun FlowCollector<List<RestaurantCoupon>>.rethrowCouponError(e: Throwable) {
    throw e
}
