/*
 * Forwards one Int and two Booleans positionally to PromotionRepository.processPromotionWish; the
 * two flags share a type, so swapping them compiles but changes the call.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWith3Types

class PromotionTriStateToggleUseCase(val repository: PromotionRepository): BaseUseCaseWith3Types<Int, Boolean, Boolean, Unit>() {
    override fun invoke(p1: Int, p2: Boolean, p3: Boolean) = repository.processPromotionWish(p1, p2, p3)
}
