/*
 * Runs when an order is submitted with a memo: it asks the cart fragment whether payment may
 * proceed, and if so starts payment with useRobotDelivery, the memo and DEFAULT_VALUE.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import logging.ErrorLogger

class TryOrderCallback(
    private val fragment: DFragmentConciergeCart,
    private val useRobotDelivery: Int
): Function1<String, Unit> {

    override fun invoke(orderMemo: String) {
        try {
            fragment.askOrderPay(
                object : BlockCallback<Boolean>{
                    override fun invoke(orderable: Boolean) {
                        // A false answer stops here, and nothing is paid or logged.
                        if (orderable) {
                            fragment.startPayment(
                                useRobotDelivery,
                                orderMemo,
                                fragment.DEFAULT_VALUE
                            )
                        }
                    }
                }
            )
        } catch (e: Exception) {
            // Exceptions are logged here and not rethrown to the caller.
            ErrorLogger.exception("TryOrderCallback invoke", e)
        }
    }
}
