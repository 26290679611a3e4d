/*
 * Maps an Int input onto PromotionRepository.getMyLikeList, yielding a List of PromotionItem; it
 * mirrors PromotionItemListFlowSecondUseCase, which calls getMyWishList with the same input.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject

class PromotionItemListFlowUseCase(val repository: PromotionRepository): BaseUseCaseFlowWithObject<Int, List<PromotionItem>>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getMyLikeList(objectData)
}
