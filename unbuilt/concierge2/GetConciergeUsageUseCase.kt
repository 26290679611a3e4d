package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a4_concierge_core.entity.ConciergeUsage
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Flow use case typed by a String and a list of concierge usages; logic lives in the base class.
 */
class GetConciergeUsageUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseFlowWithObject<String, List<ConciergeUsage>>()
