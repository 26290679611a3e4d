/*
 * Shows the given message as a toast through the cart fragment.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

class CartSetEvent8ToastHandler(private val cart: DFragmentRoomServiceCart) : (String) -> Unit {
    override fun invoke(msg: String) {
        cart.showToast(msg)
    }
}
