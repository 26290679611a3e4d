/*
 * Exposes cartViewModel.calculateCouponDiscount to callers as a (Coupon) -> Int function bound to
 * the cart fragment.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import mars.nomad.com.dowhatuser_common.db.Coupon

class CouponDiscountAmount(
    private val cart: DFragmentConciergeCart
) : (Coupon) -> Int {
    override fun invoke(it: Coupon): Int {
        return cart.cartViewModel.calculateCouponDiscount(it)
    }
}
