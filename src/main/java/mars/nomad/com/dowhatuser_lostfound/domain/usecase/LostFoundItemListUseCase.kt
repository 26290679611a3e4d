/*
 * Wraps the repository's read of one stay's found items in a flow use case.
 */
package mars.nomad.com.dowhatuser_lostfound.domain.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.dowhatuser_lostfound.data.api.body.LostAndFoundItemBody
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundItem
import mars.nomad.com.dowhatuser_lostfound.data.repository.LostFoundRepository

/** The items found in the room of one stay. */
class LostFoundItemListUseCase(val repository: LostFoundRepository) : BaseUseCaseFlowWithObject<LostAndFoundItemBody, List<LostAndFoundItem>>() {
    /**
     * The body carries the stay's company, hotel, building, floor, room and customer seqs, as
     * LostFoundItemViewModel builds it. The repository's flow is returned as it is.
     */
    override fun onExecuteNewUseCaseFlow(objectData: LostAndFoundItemBody) = repository.loadLostFoundItems(objectData)
}
