/*
 * Delegates the suspending doKind to PromotionRepository.getPromotionPopularListFromServer, the
 * counterpart of PromotionItemListUseCase, which reads getPromotionPopularListFromDb for the same
 * PromotionItem list.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class PromotionItemListSecondUseCase(val repository: PromotionRepository): BaseUseCase2<List<PromotionItem>>() {
    override suspend fun doKind() = repository.getPromotionPopularListFromServer()
}
