package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Sends the green-card choices (a JSON payload) and yields Unit.
 */
class CancelConciergeUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseFlowWithObject<String, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: String) = repository.orderGreenCard(objectData)
}
