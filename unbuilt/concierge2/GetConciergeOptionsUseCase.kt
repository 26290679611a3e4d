package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Flow use case typed by an Int and a list of OptionWrapper; logic is inherited.
 */
class GetConciergeOptionsUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseFlowWithObject<Int, List<OptionWrapper>>()
