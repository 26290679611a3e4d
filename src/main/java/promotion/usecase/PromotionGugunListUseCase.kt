/*
 * Delegates the suspending doKind to PromotionRepository.getGugunList and returns its List of
 * PromotionGugun, a type from the core address datamodel package, without taking input.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionGugun
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class PromotionGugunListUseCase(val repository: PromotionRepository): BaseUseCase2<List<PromotionGugun>>() {
    override suspend fun doKind() = repository.getGugunList()
}
