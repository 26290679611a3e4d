/*
 * Passes an order queue response's per-department order count list to the collector, emitting
 * nothing else from the response.
 */
package mars.nomad.com.a4_concierge_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.api.OrderQueueResponse
import mars.nomad.com.dowhatuser_common.datamodel.OrderQueue

internal suspend fun FlowCollector<List<OrderQueue>>.emitOrderQueue(response: OrderQueueResponse) {
    emit(response.departmentOrderCntList)
}
