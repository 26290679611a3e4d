/*
 * Delegates the suspending doKind to PromotionRepository.getSidoList, returning a List of
 * PromotionSido from the core address datamodel package, with no input.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionSido
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class PromotionSidoListUseCase(val repository: PromotionRepository): BaseUseCase2<List<PromotionSido>>() {
    override suspend fun doKind() = repository.getSidoList()
}
