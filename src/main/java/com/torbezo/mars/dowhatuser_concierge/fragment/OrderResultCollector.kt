/*
 * Consumes the results of an order flow. For each emitted pair, it sends a one-count copy of the
 * ordered concierge item to the fragment's concierge view model, logs any update error, and then
 * shows an order-complete dialog.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.dowhatuser_common.dialog.DialogOrderComplete
import logging.ErrorLogger

class OrderResultCollector(
    private val fragment: FragmentConciergeSub,
    private val concierge: Concierge2020,
) : FlowCollector<Pair<String, Int>> {
    override suspend fun emit(value: Pair<String, Int>) {
        // Sends a copy of the ordered item with a count of one
        fragment.conciergeViewModel.updateOrder(listOf(concierge.copy().apply {
            count = 1
        }))
            .catch { ErrorLogger.log(fragment.requireContext(), LanguageUtils.getErrorMessage(it)) }
            .onCompletion {
                // onCompletion sits after catch, so a swallowed error still completes the flow
                // normally and the dialog shows either way, with the pair's string and its number
                // as text.
                DialogOrderComplete(
                    fragment.requireContext(),
                    value.first,
                    value.second.toString()
                ).show()
            }
            .collect()
    }
}
