/*
 * Maps an Int input onto PromotionRepository.loadPromotionDetailFromServer to produce a
 * PromotionDetailResponse; the Int is passed unchanged, so no range or sign check happens in this
 * class.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.api.response.PromotionDetailResponse
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject

class PromotionDetailFlowUseCase(val repository: PromotionRepository): BaseUseCaseFlowWithObject<Int, PromotionDetailResponse>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.loadPromotionDetailFromServer(objectData)
}
