/*
 * Sends a reservation request with the item, memo and paySeq, which defaults to 0. The flow's
 * start, completion and errors go to the fragment's handlers, and each emitted string goes to
 * MemoToastCollector.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import mars.nomad.com.a4_concierge_core.entity.Concierge2020

internal suspend fun orderReserveFlow(sub: FragmentConciergeSub, item: Concierge2020, memo: String, paySeq: Int = 0) {
    // catch sits upstream of onStart, onCompletion and the collector, so exceptions thrown there
    // are not handled by it.
    sub.orderViewModel.orderReserve(item, memo, paySeq)
        .catch(sub.flowErrorHandler())
        .onStart(sub.flowStartHandler())
        .onCompletion(sub.flowCompletionHandler())
        .collect(MemoToastCollector(sub))
}
