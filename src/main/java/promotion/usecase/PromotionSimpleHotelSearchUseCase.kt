package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams

/**
 * Takes the page (Int) and the hotel name (String) and returns a list of PromotionSimpleHotel entries.
 */
class PromotionSimpleHotelSearchUseCase(val repository: PromotionRepository): BaseUseCaseWithParams<Int, String, List<PromotionSimpleHotel>>() {
    override fun invoke(p1: Int, p2: String) = repository.searchPromotionHotelByName(p1, p2)
}
