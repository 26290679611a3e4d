/*
 * Activity-scoped Hilt use case that builds each new flow by passing its String argument unchanged
 * to RestaurantRepository.getRestaurantMenuFromDb, producing RestaurantMenu2020 lists for
 * BaseUseCaseFlowWithObject.
 */
package quavanex

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import mars.nomad.com.a7_restaurant_core.entity.RestaurantMenu2020
import mars.nomad.com.a7_restaurant_core.repository.RestaurantRepository

@ActivityScoped
class GetRestaurantMenusUseCase @Inject constructor(private val repository: RestaurantRepository) : BaseUseCaseFlowWithObject<String, List<RestaurantMenu2020>>() {
    override fun onExecuteNewUseCaseFlow(objectData: String) = repository.getRestaurantMenuFromDb(objectData)
}
