package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Cancels a cleaning request (by concierge seq); yields Unit.
 */
class DeleteConciergeUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseFlowWithObject<Int, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.deleteCleaning(objectData)
}
