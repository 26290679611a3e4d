package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a4_concierge_core.api.body.OrderConciergeBody
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Takes an OrderConciergeBody like the order use cases, but books a reservation and yields Unit.
 */
class SubmitConciergeOrderUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseFlowWithObject<OrderConciergeBody, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: OrderConciergeBody) = repository.orderReservation(objectData)
}
