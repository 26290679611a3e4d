/*
 * Places an order with the currently selected coupons each time a string pair is emitted, then
 * shows a completion dialog built from that pair. Request errors are localized and shown through
 * the log sink rather than propagated, so the flow still completes normally. The dialog's callback
 * clears the coupons and the cart, signals finish and dismisses the cart.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import mars.nomad.com.dowhatuser_common.dialog.DialogOrderComplete
import logging.ErrorLogger

class OrderFlowCollector(private val cart: DFragmentConciergeCart) : FlowCollector<Pair<String, String>> {

    override suspend fun emit(value: Pair<String, String>) {
        // This is local to each emit, so a failure never carries over to the next order; catch
        // sets it so the completion step can tell failure from success.
        var failed = false
        cart.conciergeViewModel.requestOrder(cart.cartViewModel.selectedCoupons.value)
            .catch {
                failed = true
                ErrorLogger.LogSink.show(cart.requireContext(), LanguageUtils.localized(it))
            }.onCompletion {
                // onCompletion runs after both success and a caught error, so the completion
                // dialog is skipped when the order request failed.
                if (failed) return@onCompletion
                // The pair's second value is passed before its first.
                DialogOrderComplete(cart.requireContext(), value.second, value.first) {
                    cart.cartViewModel.clearSelectedCoupons()
                    cart.conciergeViewModel.clearCart()
                    cart.onFinishOrder.invoke(Unit)
                    cart.dismiss()
                }.show()
            }.collect()
    }
}
