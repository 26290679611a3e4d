/*
 * Activity-scoped Hilt use case that passes its String argument to
 * RestaurantRepository.downloadAllCoupons to build each new Unit flow.
 */
package quavanex

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import mars.nomad.com.a7_restaurant_core.repository.RestaurantRepository

@ActivityScoped
class RestaurantStringInputUseCase @Inject constructor(private val repository: RestaurantRepository) : BaseUseCaseFlowWithObject<String, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: String) = repository.downloadAllCoupons(objectData)
}
