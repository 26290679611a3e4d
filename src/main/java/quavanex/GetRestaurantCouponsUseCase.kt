/*
 * Activity-scoped Hilt use case that builds each new flow by passing its Int argument straight to
 * RestaurantRepository.getRestaurantCoupon, yielding RestaurantCoupon lists through
 * BaseUseCaseFlowWithObject.
 */
package quavanex

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCoupon
import mars.nomad.com.a7_restaurant_core.repository.RestaurantRepository

@ActivityScoped
class GetRestaurantCouponsUseCase @Inject constructor(private val repository: RestaurantRepository) : BaseUseCaseFlowWithObject<Int, List<RestaurantCoupon>>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getRestaurantCoupon(objectData)
}
