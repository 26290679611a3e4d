/*
 * Delegates the suspending doKind to PromotionRepository.getPromotionBannerListFromDb, pairing
 * with PromotionBannerListSecondUseCase, which calls the server variant for the same List of
 * PromotionBanner.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.entity.PromotionBanner
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class PromotionBannerListUseCase(val repository: PromotionRepository): BaseUseCase2<List<PromotionBanner>>() {
    override suspend fun doKind() = repository.getPromotionBannerListFromDb()
}
