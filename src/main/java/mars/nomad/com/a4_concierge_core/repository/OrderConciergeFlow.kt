/*
 * Builds a cold flow that loads the login user, then runs the concierge order request through the
 * user network controller. A success emits the returned order queues, and an error is rethrown to
 * the collector by orderConciergeErrorHandler.
 */
package mars.nomad.com.a4_concierge_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a4_concierge_core.api.body.OrderConciergeBody
import mars.nomad.com.dowhatuser_common.datamodel.OrderQueue

fun ConciergeRepositoryImpl.orderConciergeFlow(orderConciergeBody: OrderConciergeBody): Flow<List<OrderQueue>> = flow {
    myInfo.loadLoginUser()
    userNetworkController.waitAndRun {
        orderConciergeRequest(orderConciergeBody)
    }.isSuccessSuspend {
        emitOrderQueue(it)
    }.isErrorSuspend {
        orderConciergeErrorHandler(it)
    }
}
