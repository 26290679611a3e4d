/*
 * Wraps the repository's immediate-order call as a use case. The base class takes the
 * OrderConciergeBody, and this subclass only chooses which repository method produces the result.
 */
package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a4_concierge_core.api.body.OrderConciergeBody
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository
import mars.nomad.com.dowhatuser_common.datamodel.OrderQueue

/**
 * Sends an immediate request and yields the departments' order queues, like OrderConciergeUseCase.
 */
class ConfirmConciergeOrderUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseFlowWithObject<OrderConciergeBody, List<OrderQueue>>() {
    /**
     * The body goes to orderImmediate unchanged, and its result is returned as is, with no mapping
     * added here.
     */
    override fun onExecuteNewUseCaseFlow(objectData: OrderConciergeBody) = repository.orderImmediate(objectData)
}
