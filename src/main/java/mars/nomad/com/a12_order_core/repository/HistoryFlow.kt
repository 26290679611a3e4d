/*
 * Wraps the load of one history page in a cold flow: HistoryCall runs through the user network
 * controller, HistoryEmit gets the result and HistoryError rethrows failures.
 */
package mars.nomad.com.a12_order_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a12_order_core.datamodel.OrderHistory

// Flow that loads one page of the order history.
class HistoryFlow(
    private val repo: OrderRepositoryImpl,
    private val targetType: Int,
    private val page: Int
) {
    fun create() = flow<List<OrderHistory>> {
        // The same targetType goes to both the request and the emitter, so each row's viewType
        // matches the requested type.
        repo.userNetworkController.waitAndRun { HistoryCall(repo, targetType, page)() }
            .isSuccessSuspend { HistoryEmit(this@flow, targetType)(it) }
            .isErrorSuspend { HistoryError()(it) }
    }
}
