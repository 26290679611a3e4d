/*
 * Takes an error but only calls the cart's hideLoading, ignoring the error.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

class HideLoadingErrorAction(private val cart: DFragmentConciergeCart) {

    suspend fun invoke(error: Throwable) { cart.hideLoading() }
}
