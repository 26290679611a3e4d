/*
 * Maps an Int input onto PromotionRepository.getPromotionGroupListFromServer to produce a List of
 * PromotionGroup, while PromotionGroupListUseCase reads the same type through
 * getPromotionGroupListFromDb without input.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.entity.PromotionGroup
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject

class PromotionGroupListFlowUseCase(val repository: PromotionRepository): BaseUseCaseFlowWithObject<Int, List<PromotionGroup>>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getPromotionGroupListFromServer(objectData)
}
