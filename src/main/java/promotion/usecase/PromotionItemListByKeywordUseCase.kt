package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams

/**
 * Takes a String and an Int parameter and returns a list of PromotionItem entries.
 */
class PromotionItemListByKeywordUseCase(private val repository: PromotionRepository): BaseUseCaseWithParams<String, Int, List<PromotionItem>>()
