/*
 * Forwards an Int and a Boolean, in that order, to PromotionRepository.processPromotionLike and
 * returns that call's result, with Unit as the final type argument.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams

class PromotionToggleUseCase(val repository: PromotionRepository): BaseUseCaseWithParams<Int, Boolean, Unit>() {
    override fun invoke(p1: Int, p2: Boolean) = repository.processPromotionLike(p1, p2)
}
