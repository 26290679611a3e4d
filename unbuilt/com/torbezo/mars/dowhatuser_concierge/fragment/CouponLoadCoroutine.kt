/*
 * Loads concierge coupons, refreshing the cart's price text on each emission and calling its
 * coupon-error handler if loading fails.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class CouponLoadCoroutine(private val cart: DFragmentConciergeCart) {

    suspend fun invoke() {
        cart.cartViewModel.loadCoupons("CONCIERGE")
            .catch { cart.loadCouponError() }
            .collect { cart.updatePriceText() }
    }
}
