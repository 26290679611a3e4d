/*
 * Writes the outlet info's display text into the cart's outlet position text view.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

class CartSetEvent6Handler(private val cart: DFragmentRoomServiceCart) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        cart.binding!!.outletPositionText.text =
            cart.cartViewModel.outletInfo.display()
    }
}
