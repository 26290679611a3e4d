/*
 * Delegates the suspending doKind to PromotionRepository.getDongListFromServer, typed as a List of
 * PromotionSimpleHotel; it takes no input and does no mapping of its own.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class PromotionSimpleHotelListUseCase(val repository: PromotionRepository): BaseUseCase2<List<PromotionSimpleHotel>>() {
    override suspend fun doKind() = repository.getDongListFromServer()
}
