/*
 * Maps a concierge seq to the repository's detail call. That call's result is the item's option
 * rows as OptionWrapper.
 */
package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * The option rows of an item (by concierge seq).
 */
class GetConciergeOptionsUseCase(
    private val repository: ConciergeRepository
) : BaseUseCaseFlowWithObject<Int, List<OptionWrapper>>() {
    /**
     * The seq is passed through unchanged.
     */
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getConciergeDetail(objectData)
}
