/*
 * Refreshes the cart's coupon text, then its total price, on every emitted coupon value, null
 * included.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.db.Coupon

internal class CartCouponChangeCollector(
	private val cart: DFragmentRoomServiceCart
) : FlowCollector<Coupon?> {
	override suspend fun emit(value: Coupon?) {
		cart.updateCouponText()
		cart.updateTotalPrice()
	}
}
