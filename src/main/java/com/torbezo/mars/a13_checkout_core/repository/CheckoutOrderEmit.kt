/*
 * Pulls the order list out of a checkout order response and emits only that list to the flow's
 * collector.
 */
package com.torbezo.mars.a13_checkout_core.repository

import com.torbezo.mars.a13_checkout_core.api.CheckOutOrderResponse
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a12_order_core.datamodel.OrderHistory

internal suspend fun FlowCollector<List<OrderHistory>>.emitOrderList(response: CheckOutOrderResponse) {
    emit(response.orderList)
}
