/*
 * Routes a cart order through the repository's orderConcierge call. It has the same input and
 * output types as ConfirmConciergeOrderUseCase, so the two differ only in which repository method
 * runs.
 */
package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a4_concierge_core.api.body.OrderConciergeBody
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository
import mars.nomad.com.dowhatuser_common.datamodel.OrderQueue

/**
 * Orders the cart of an OrderConciergeBody and yields the departments' order queues.
 */
class OrderConciergeUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseFlowWithObject<OrderConciergeBody, List<OrderQueue>>() {
    /**
     * No mapping is done here, and the repository result is returned directly.
     */
    override fun onExecuteNewUseCaseFlow(objectData: OrderConciergeBody) = repository.orderConcierge(objectData)
}
