/*
 * Passes the error unchanged to the cart's showErrorToast.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

class ShowErrorAction(private val cart: DFragmentConciergeCart) {

    suspend fun invoke(error: Throwable) { cart.showErrorToast(error) }
}
