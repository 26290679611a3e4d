package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Typed by two Strings and Unit; behaviour comes from BaseUseCaseWithParams.
 */
class SendConciergeRequestUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseWithParams<String, String, Unit>()
