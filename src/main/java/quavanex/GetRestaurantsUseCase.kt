/*
 * Activity-scoped Hilt use case whose new flow is RestaurantRepository.getRestaurantItemFromDb
 * called with the given String, producing Restaurant2020 lists through BaseUseCaseFlowWithObject.
 */
package quavanex

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020
import mars.nomad.com.a7_restaurant_core.repository.RestaurantRepository

@ActivityScoped
class GetRestaurantsUseCase @Inject constructor(private val repository: RestaurantRepository) : BaseUseCaseFlowWithObject<String, List<Restaurant2020>>() {
    override fun onExecuteNewUseCaseFlow(objectData: String) = repository.getRestaurantItemFromDb(objectData)
}
