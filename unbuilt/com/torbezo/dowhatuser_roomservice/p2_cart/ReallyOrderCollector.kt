package com.torbezo.dowhatuser_roomservice.p2_cart

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion

/**
 * Runs once per value the order flow emits, placing a second order for the whole cart on each one.
 */
class ReallyOrderCollector(private val cart: DFragmentRoomServiceCart) :
    FlowCollector<Pair<String, HashMap<String, String>>> {

    override suspend fun emit(pair: Pair<String, HashMap<String, String>>) {

        // The cart list is read when emit runs, so it reflects the cart at that moment, not when
        // the order began.
        cart.roomServiceViewModelLazy.value
            .orderAll(
                roomServices = cart.cartViewModel.roomServices.value
            )
            .catch(reallyOrderCatch(cart))
            .onCompletion(reallyOrderCompletion(cart, pair))
            .collect()
    }

}
