/*
 * Forwards the department order count list from an order queue response to a flow collector as one
 * emission.
 */
package mars.nomad.com.a5_roomservice_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.api.OrderQueueResponse
import mars.nomad.com.dowhatuser_common.datamodel.OrderQueue

suspend fun FlowCollector<List<OrderQueue>>.emitDepartmentOrderCounts(response: OrderQueueResponse) {
    emit(response.departmentOrderCntList)
}
