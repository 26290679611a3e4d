/*
 * Builds a cold flow that runs the cancel request through the user network controller, passing
 * success to CancelOrderEmit and failure to CancelOrderError.
 */
package mars.nomad.com.a12_order_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.flow

// Flow that cancels an order and emits Unit on success.
class CancelOrderFlow(
    private val repo: OrderRepositoryImpl,
    private val orderSeq: Int
) {
    fun create() = flow<Unit> {
        // Nothing is sent until the flow is collected, and an error given to CancelOrderError is
        // thrown again.
        repo.userNetworkController.waitAndRun { CancelOrderCall(repo, orderSeq)() }
            .isSuccessSuspend { CancelOrderEmit(this@flow)(it) }
            .isErrorSuspend { CancelOrderError()(it) }
    }
}
