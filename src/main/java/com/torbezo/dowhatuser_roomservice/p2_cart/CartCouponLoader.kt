/*
 * Fetches the ROOMSERVICE coupon list; each emission refreshes the coupon text, and errors go to
 * the catchFlow() handler.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

import kotlinx.coroutines.flow.catch

suspend fun DFragmentRoomServiceCart.loadCoupon() {
	val cart = this
	cartViewModel.getCouponList("ROOMSERVICE").catch(catchFlow()).collect(CouponLoadCollector(cart))
}
