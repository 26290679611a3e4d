/*
 * Activity-scoped Hilt use case whose invoke takes four String arguments and returns
 * RestaurantRepository.getRestaurantMenuFromSv for p1, p2 and p4 in that order, with
 * UserRestaurantResponse as the base's result type.
 */
package quavanex

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWith4Types
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import mars.nomad.com.a7_restaurant_core.api.UserRestaurantResponse
import mars.nomad.com.a7_restaurant_core.repository.RestaurantRepository

@ActivityScoped
class GetUserRestaurantUseCase @Inject constructor(private val repository: RestaurantRepository) : BaseUseCaseWith4Types<String, String?, String?, String?, UserRestaurantResponse>() {
    override fun invoke(p1: String, p2: String?, p3: String?, p4: String?) = repository.getRestaurantMenuFromSv(p1, p2, p4)
}
