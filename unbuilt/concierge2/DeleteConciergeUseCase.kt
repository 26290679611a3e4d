package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Flow use case typed by an Int and Unit, so no data comes back.
 */
class DeleteConciergeUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseFlowWithObject<Int, Unit>()
