/*
 * Receives the entered memo and asks the fragment for payment, passing an OrderReserveConfirm that
 * holds that memo as the callback.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import mars.nomad.com.a4_concierge_core.entity.Concierge2020

class OrderReserveMemoClick(
    private val fragment: FragmentConciergeSub,
    private val item: Concierge2020
) : (String) -> Unit {
    override fun invoke(memo: String) {
        fragment.requestPayment(item, OrderReserveConfirm(fragment, item, memo))
    }
}
