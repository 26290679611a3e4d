package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams

/**
 * Takes an Int and a Boolean parameter and returns no result value.
 */
class PromotionToggleUseCase(private val repository: PromotionRepository): BaseUseCaseWithParams<Int, Boolean, Unit>()
