/*
 * Handles a tap on the order button for the concierge cart as an (Int) -> Unit that receives the
 * robot-delivery flag. When payment selection is enabled, it reads the memo field and asks the
 * fragment to choose a payment, passing a ReallyOrderCallback. Otherwise it opens a DialogOrderAsk
 * confirmation that is given a TryOrderCallback.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_order.p3_order.dialog.DialogOrderAsk

class OrderClickListener(
    private val cart: DFragmentConciergeCart
) : (Int) -> Unit {
    override fun invoke(useRobotDelivery: Int) {
        try {
            if (DoWhatUserConstants.isPaymentSelectionEnabled()) {

                val memo = cart.binding.editMemo.text.toString()

                try {
                    cart.askOrderPay(
                        ReallyOrderCallback(
                            cart,
                            memo,
                            useRobotDelivery,
                        )
                    )
                } catch (e: Exception) {
                    ErrorLogger.logSink
                }
            } else {
                // The dialog gets the item's order_hint only when the cart holds exactly one item;
                // otherwise it gets an empty string.
                val singleItemName =
                    if (cart.cartViewModel.cartItems.value.size == 1) {
                        cart.cartViewModel.cartItems.value[0].order_hint.toString()
                    } else ""

                DialogOrderAsk(
                    cart.requireActivity(),
                    cart.fragment,
                    0,
                    singleItemName,
                    TryOrderCallback(
                        cart,
                        useRobotDelivery,
                    )
                ).show()
            }
        } catch (e: Exception) {
            ErrorLogger.logSink
        }
    }
}
