/*
 * Takes the memo confirmed in the order dialog and builds a ReallyOrderImmediateMethodClick from
 * it and the item. Both are then passed to requestPayment.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import mars.nomad.com.a4_concierge_core.entity.Concierge2020

internal class OrderImmediateConfirmHandler(
    private val sub: FragmentConciergeSub,
    private val item: Concierge2020,
) : (String) -> Unit {

    override operator fun invoke(memo: String) {
        // Built before the try, so an exception from this constructor is not caught below.
        val order = ReallyOrderImmediateMethodClick(sub, item, memo)
        try {
            sub.requestPayment(item, order)
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
