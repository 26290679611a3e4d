package com.torbezo.dowhatuser_roomservice.p2_cart

internal class ReallyOrderCompleteCallback(
	private val cart: DFragmentRoomServiceCart
) : (Unit) -> Unit {
	/**
	 * Clears the cart before calling dismiss on the fragment.
	 */
	override fun invoke(p1: Unit) {
		cart.cartViewModel.clearCartItem()
		cart.dismiss()
	}
}
