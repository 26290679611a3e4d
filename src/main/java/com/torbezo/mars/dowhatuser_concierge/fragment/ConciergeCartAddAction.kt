/*
 * Adds the given concierge item to the cart when invoked, passing the context and a
 * ConciergeOrderAskHandler that addConciergeItem receives as its callback.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import mars.nomad.com.a4_concierge_core.entity.Concierge2020

internal class ConciergeCartAddAction(
    private val sub: FragmentConciergeSub,
    private val concierge: Concierge2020,
) : () -> Unit {

    override operator fun invoke() {
        sub.cartViewModel.addConciergeItem(
            sub.requireContext(),
            concierge,
            ConciergeOrderAskHandler(sub, concierge),
        )
    }
}
