/*
 * On every coupon emission, whatever the coupon, refreshes the cart's price text and then its
 * total price.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.db.Coupon

internal class CouponChangeCollector(private val cart: DFragmentConciergeCart) : FlowCollector<Coupon> {
    override suspend fun emit(value: Coupon) {
        cart.updatePriceText()
        cart.updateTotalPrice()
    }
}
