/*
 * Runs the orderDND request for an item. Errors go to the fragment's error handler and each
 * emitted value goes to a ReservationFlowCollector.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import kotlinx.coroutines.flow.catch
import mars.nomad.com.a4_concierge_core.entity.Concierge2020

internal suspend fun orderDndFlow(sub: FragmentConciergeSub, item: Concierge2020) {
    sub.orderViewModel.orderDND(item)
        .catch(sub.flowErrorHandler())
        .collect(ReservationFlowCollector(sub))
}
