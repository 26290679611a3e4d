/*
 * Click callback bound to one concierge item; the fragment's context and the view model decide
 * whether the count goes up by one.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import mars.nomad.com.a4_concierge_core.entity.Concierge2020

internal class ConciergeItemClickCallback(private val cart: DFragmentConciergeCart, private val concierge: Concierge2020) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // 주문 제한 확인을 통과한 경우에만 수량을 늘립니다.
        if (cart.conciergeViewModel.checkOrderLimit(cart.requireContext(), concierge)) {
            cart.conciergeViewModel.changeItemCount(concierge, true)
        }
    }
}
