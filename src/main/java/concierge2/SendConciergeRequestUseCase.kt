package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Turns do-not-disturb on or off: the room key and the payload; yields Unit.
 */
class SendConciergeRequestUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseWithParams<String, String, Unit>() {
    override fun invoke(p1: String, p2: String) = repository.orderDND(p1, p2)
}
