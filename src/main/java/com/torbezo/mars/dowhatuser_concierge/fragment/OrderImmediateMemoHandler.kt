/*
 * Takes the memo from the immediate-order dialog and builds a ReallyOrderImmediateMethodClick from
 * it and the item. Both are then handed to requestPayment.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import mars.nomad.com.a4_concierge_core.entity.Concierge2020

internal class OrderImmediateMemoHandler(
    private val sub: FragmentConciergeSub,
    private val item: Concierge2020,
) : (String) -> Unit {

    override operator fun invoke(memo: String) {
        // Constructed outside the try, so only requestPayment failures are caught.
        val order = ReallyOrderImmediateMethodClick(sub, item, memo)
        try {
            sub.requestPayment(item, order)
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
