package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Same type arguments as GetConciergeListUseCase; the items of a category from the server.
 */
class GetConciergeListByCategoryUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseFlowWithObject<Int, List<Concierge2020>>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getConciergeItemFromSv(objectData)
}
