package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a4_concierge_core.api.body.OrderConciergeBody
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Takes an OrderConciergeBody like the order use cases, but yields Unit instead of a queue list.
 */
class SubmitConciergeOrderUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseFlowWithObject<OrderConciergeBody, Unit>()
