/*
 * Activity-scoped Hilt use case whose new flow is RestaurantRepository.downloadRetaurantCoupon for
 * the given Int, emitting Unit through BaseUseCaseFlowWithObject.
 */
package quavanex

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import mars.nomad.com.a7_restaurant_core.repository.RestaurantRepository

@ActivityScoped
class RestaurantIdUseCase @Inject constructor(private val repository: RestaurantRepository) : BaseUseCaseFlowWithObject<Int, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.downloadRetaurantCoupon(objectData)
}
