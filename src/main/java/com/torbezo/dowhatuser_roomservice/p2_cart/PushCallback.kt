/*
 * Handles a push by passing it to processCoupon with a PushCouponCallback bound to this cart.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

import mars.nomad.com.global.db.Push

internal class PushCallback(
	private val cart: DFragmentRoomServiceCart
) : (Push) -> Unit {
	override operator fun invoke(push: Push) {
		push.processCoupon(PushCouponCallback(cart))
	}
}
