/*
 * Submits a mobile payment result through the network controller, emits one Unit to the collector
 * on success, and rethrows the error otherwise.
 */
package mars.nomad.com.a12_order_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a12_order_core.datamodel.OrderPayResult

suspend fun OrderRepositoryImpl.orderMobilePaidFlow(body: OrderPayResult, collector: FlowCollector<Unit>) {
    // The request goes through requestOrderMobilePaid, the non-Sanha endpoint.
    val apiResult = userNetworkController.waitAndRun { requestOrderMobilePaid(body) }
    val afterSuccess = apiResult.isSuccessSuspend { collector.emitPaidSuccess(it) }
    afterSuccess.isErrorSuspend { throwPaidError(it) }
}
