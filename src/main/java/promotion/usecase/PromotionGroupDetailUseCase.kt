/*
 * Forwards two Int arguments, p1 then p2, to PromotionRepository.getPromotionGroupDetailFromServer
 * and returns its result, typed as PromotionGroupDetailResponse; both are passed unchecked, and
 * swapping them still compiles.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.api.response.PromotionGroupDetailResponse
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams

class PromotionGroupDetailUseCase(val repository: PromotionRepository): BaseUseCaseWithParams<Int, Int, PromotionGroupDetailResponse>() {
    override fun invoke(p1: Int, p2: Int) = repository.getPromotionGroupDetailFromServer(p1, p2)
}
