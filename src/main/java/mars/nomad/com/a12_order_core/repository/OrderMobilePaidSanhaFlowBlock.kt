/*
 * Runs requestOrderMobilePaidSanha for the given OrderPayResult through userNetworkController,
 * emits a success to the collector, and rethrows any error through
 * handleOrderMobilePaidSanhaError.
 */
package mars.nomad.com.a12_order_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a12_order_core.datamodel.OrderPayResult

internal suspend fun OrderRepositoryImpl.handleOrderMobilePaidSanha(
    collector: FlowCollector<Unit>,
    orderPayResult: OrderPayResult
) {
    val result = userNetworkController.waitAndRun {
        requestOrderMobilePaidSanha(orderPayResult)
    }

    // The error handler is chained onto this returned value, not onto the raw result.
    val withOnSuccess = result.isSuccessSuspend(
        {
            collector.emitPaidSanhaSuccess(it)
        }
    )

    withOnSuccess.isErrorSuspend(::handleOrderMobilePaidSanhaError)
}
