/*
 * Ignores the emitted cart list and only asks the fragment to refresh its price text each time.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a4_concierge_core.entity.Concierge2020

internal class CartRefreshCollector(private val cart: DFragmentConciergeCart) : FlowCollector<List<Concierge2020>> {
    override suspend fun emit(value: List<Concierge2020>) {
        cart.updatePriceText()
    }
}
