/*
 * Fetches a MyWishHotelListResponse by delegating the suspending doKind to
 * PromotionRepository.getMyHotelList; it takes no input, so each run simply repeats that
 * repository call.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.api.response.MyWishHotelListResponse
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class MyWishHotelListUseCase(val repository: PromotionRepository): BaseUseCase2<MyWishHotelListResponse>() {
    override suspend fun doKind() = repository.getMyHotelList()
}
