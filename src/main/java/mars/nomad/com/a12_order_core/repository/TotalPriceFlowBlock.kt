/*
 * Runs totalPriceRequest through userNetworkController and emits the response's checkout info to
 * the collector, or an empty CheckOutInfoUser when it is absent. Failures are rethrown.
 */
package mars.nomad.com.a12_order_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a12_order_core.entity.CheckOutInfoUser

internal suspend fun OrderRepositoryImpl.handleTotalPrice(
    collector: FlowCollector<CheckOutInfoUser>
) {
    val result = userNetworkController.waitAndRun {
        totalPriceRequest()
    }

    val withOnSuccess = result.isSuccessSuspend(
        {
            collector.emitTotalPriceCheckOutInfo(it)
        }
    )

    // Chained onto the success step's return value, so both handlers act on one result.
    withOnSuccess.isErrorSuspend(::handleTotalPriceError)
}
