/*
 * Runs as a coroutine block that loads coupons for the restaurant numbered itemSeq through the
 * detail fragment's view model. Any error goes to CouponLoadErrorHandler, which shows it as a
 * toast.
 */
package mars.nomad.com.dowhatuser_restaurant

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class CouponListLoader(
    private val restaurantDetail: DFragmentRestaurantDetail,
    private val itemSeq: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The empty collect() is what starts the flow. The catch above it only covers errors from
        // upstream.
        restaurantDetail.viewModel.loadRestaurantCoupon(itemSeq)
            .catch { CouponLoadErrorHandler(restaurantDetail).invoke(this, it) }
            .collect()
    }
}
