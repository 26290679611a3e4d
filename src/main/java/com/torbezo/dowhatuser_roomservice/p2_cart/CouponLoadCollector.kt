/*
 * Refreshes the cart's coupon text on each Unit emission, such as after the coupon list loads.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

import kotlinx.coroutines.flow.FlowCollector

internal class CouponLoadCollector(
	private val cart: DFragmentRoomServiceCart
) : FlowCollector<Unit> {
	override suspend fun emit(value: Unit) {
		cart.updateCouponText()
	}
}
