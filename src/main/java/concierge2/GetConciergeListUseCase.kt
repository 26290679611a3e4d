/*
 * Reads a category's items through the repository's database path. The category seq is the object
 * that callers pass in.
 */
package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * The cached items of a category (by its seq).
 */
class GetConciergeListUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseFlowWithObject<Int, List<Concierge2020>>() {
    /**
     * The seq is forwarded unchanged, and no check for zero or an unknown seq is made at this
     * level.
     */
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getConciergeItemFromDb(objectData)
}
