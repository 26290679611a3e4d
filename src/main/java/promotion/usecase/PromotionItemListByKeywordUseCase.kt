package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams

/**
 * Takes the page (Int) and the hotel seqs (String) and returns a list of PromotionItem entries.
 */
class PromotionItemListByKeywordUseCase(val repository: PromotionRepository): BaseUseCaseWithParams<Int, String, List<PromotionItem>>() {
    override fun invoke(p1: Int, p2: String) = repository.getPromotionSearchResult(p1, p2)
}
