/*
 * A suspending entry point that only calls the cart's showLoading.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

class ShowLoadingAction(private val cart: DFragmentConciergeCart) {

    suspend fun invoke() { cart.showLoading() }
}
