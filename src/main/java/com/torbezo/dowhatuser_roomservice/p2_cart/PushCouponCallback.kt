/*
 * Reloads the cart's coupons after a push, but only when order coupons are enabled. The push
 * itself is not read, and exceptions from the check or the launch are logged, not thrown.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

import androidx.lifecycle.lifecycleScope
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.global.db.Push
import logging.ErrorLogger

internal class PushCouponCallback(
	private val cart: DFragmentRoomServiceCart
) : (Push) -> Unit {
	override operator fun invoke(p1: Push) {
		try {
			if (DoWhatAccessUtil.useOrderCoupon()) { cart.lifecycleScope.launchWhenCreated { cart.loadCoupon() } }
		} catch (e: Exception) {
			ErrorLogger.logException(e)
		}
	}
}
