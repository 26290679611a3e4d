/*
 * Empties the cart through the cart fragment's view model when invoked.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

class CartSetEvent5Handler(private val cart: DFragmentRoomServiceCart) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        cart.cartViewModel.clearCartItem()
    }
}
