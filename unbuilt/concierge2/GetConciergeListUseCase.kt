package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Flow use case typed by an Int and a list of Concierge2020; behaviour is inherited.
 */
class GetConciergeListUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseFlowWithObject<Int, List<Concierge2020>>()
