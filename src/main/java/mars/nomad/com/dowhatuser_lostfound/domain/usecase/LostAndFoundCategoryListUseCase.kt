/*
 * Wraps the repository's lost-and-found category read in a flow use case.
 */
package mars.nomad.com.dowhatuser_lostfound.domain.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundCategory
import mars.nomad.com.dowhatuser_lostfound.data.repository.LostFoundRepository

/** The categories a hotel (company seq) files lost items under. */
class LostAndFoundCategoryListUseCase(val repository: LostFoundRepository) : BaseUseCaseFlowWithObject<Int, List<LostAndFoundCategory>>() {
    /**
     * The Int object is passed straight to the repository, and its flow is returned unchanged.
     */
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getLostAndFoundCategoryList(objectData)
}
