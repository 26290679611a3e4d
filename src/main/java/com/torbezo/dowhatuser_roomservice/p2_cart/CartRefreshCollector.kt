/*
 * Ignores the emitted cart items and only refreshes the fragment's coupon text each time a list
 * arrives.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a5_roomservice_core.entity.RoomService

internal class CartRefreshCollector(
	private val cart: DFragmentRoomServiceCart
) : FlowCollector<List<RoomService>> {
	override suspend fun emit(value: List<RoomService>) {
		cart.updateCouponText()
	}
}
