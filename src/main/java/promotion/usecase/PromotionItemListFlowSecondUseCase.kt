/*
 * Maps an Int input onto PromotionRepository.getMyWishList, yielding a List of PromotionItem;
 * PromotionItemListFlowUseCase has the same shape but calls getMyLikeList instead.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject

class PromotionItemListFlowSecondUseCase(val repository: PromotionRepository): BaseUseCaseFlowWithObject<Int, List<PromotionItem>>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getMyWishList(objectData)
}
