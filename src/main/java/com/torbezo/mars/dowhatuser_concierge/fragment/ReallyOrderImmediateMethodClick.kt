/*
 * Function object run with a payment method and a sequence number. It launches an immediate order
 * for the stored item and memo, then feeds each result to OrderResultCollector.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import mars.nomad.com.a4_concierge_core.entity.Concierge2020

class ReallyOrderImmediateMethodClick(
    private val fragment: FragmentConciergeSub,
    private val item: Concierge2020,
    private val memo: String,
) : (String, Int) -> Unit {

    override fun invoke(method: String, seq: Int) {
        // The coroutine belongs to the fragment's lifecycleScope, so it is cancelled when the
        // fragment's lifecycle is destroyed.
        fragment.lifecycleScope.launch {
            fragment.orderViewModel
                .orderImmediate(item, memo, method, seq)
                .catch(fragment.flowErrorHandler())
                .collect(OrderResultCollector(fragment, item))
        }
    }

}
