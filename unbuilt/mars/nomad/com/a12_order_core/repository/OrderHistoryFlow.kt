/*
 * Loads one page of order history for a target type through the network controller. The collector
 * and target type go to the success handler, and any error goes to the error handler.
 */
package mars.nomad.com.a12_order_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a12_order_core.datamodel.OrderHistory

suspend fun OrderRepositoryImpl.orderHistoryFlow(targetType: Int, page: Int, collector: FlowCollector<List<OrderHistory>>) {
    val apiResult = userNetworkController.waitAndRun { getOrderHistoryPage(targetType, page) }
    val afterSuccess = apiResult.isSuccessSuspend { handleOrderHistorySuccess(collector, targetType, it) }
    afterSuccess.isErrorSuspend { handleOrderHistoryError(it) }
}
