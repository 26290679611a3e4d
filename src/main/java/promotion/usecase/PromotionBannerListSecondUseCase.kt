/*
 * Delegates doKind to PromotionRepository.getPromotionBannerListFromServer; it returns the same
 * PromotionBanner list type as PromotionBannerListUseCase, which calls
 * getPromotionBannerListFromDb instead.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.entity.PromotionBanner
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class PromotionBannerListSecondUseCase(val repository: PromotionRepository): BaseUseCase2<List<PromotionBanner>>() {
    override suspend fun doKind() = repository.getPromotionBannerListFromServer()
}
