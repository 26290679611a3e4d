/*
 * Delegates the suspending doKind to PromotionRepository.getPromotionPopularListFromDb, returning
 * a List of PromotionItem; PromotionItemListSecondUseCase calls the server method for the same
 * type.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class PromotionItemListUseCase(val repository: PromotionRepository): BaseUseCase2<List<PromotionItem>>() {
    override suspend fun doKind() = repository.getPromotionPopularListFromDb()
}
