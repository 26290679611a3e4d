package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a4_concierge_core.entity.ConciergeUsage
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * The guest's free and daily counts left for the items of a comma-separated seq list.
 */
class GetConciergeUsageUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseFlowWithObject<String, List<ConciergeUsage>>() {
    override fun onExecuteNewUseCaseFlow(objectData: String) = repository.checkConciergeUsage(objectData)
}
