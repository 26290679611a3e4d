/*
 * Wraps the cart's showToast as a (String) -> Unit, so code that takes a plain function can show
 * coupon messages on the cart.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

/**
 * Tells the guest why the coupon picked in the cart can't be applied, as a toast.
 */
internal class ShowCouponMessage(
    private val cart: DFragmentRoomServiceCart,
) : (String) -> Unit {
    override fun invoke(message: String) {
        cart.showToast(message)
    }
}
