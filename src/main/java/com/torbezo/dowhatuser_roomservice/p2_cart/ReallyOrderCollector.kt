package com.torbezo.dowhatuser_roomservice.p2_cart

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion

/**
 * Runs once per value the order flow emits: the menu's stock drops by what the cart ordered, then the
 * order-complete dialog shows (also after a failed stock update).
 */
class ReallyOrderCollector(private val cart: DFragmentRoomServiceCart) :
    FlowCollector<Pair<String, String>> {

    override suspend fun emit(pair: Pair<String, String>) {

        // The cart list is read when emit runs, so it reflects the cart at that moment, not when
        // the order began.
        cart.roomServiceViewModelLazy.value
            .updateOrder(
                cartItems = cart.cartViewModel.cartItems.value
            )
            .catch { cart.handleReallyOrderError(it) }
            .onCompletion { cart.showReallyOrderDialog(pair) }
            .collect()
    }

}
