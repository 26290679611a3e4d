/*
 * Pushes each emitted concierge list into the fragment's adapter, if one is set, then rebinds the
 * cart basket from a mutable copy of the per-category item map.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import kotlinx.coroutines.flow.FlowCollector

import mars.nomad.com.a4_concierge_core.entity.Concierge2020

class ConciergeListCollector(private val sub: FragmentConciergeSub): FlowCollector<List<Concierge2020>> {
    override suspend fun emit(value: List<Concierge2020>) {
        sub.adapter?.submitList(value)
        sub.cartViewModel.bindBasket(
            sub.conciergeViewModel.itemListsByCategory.toMutableMap()
        )
    }
}
