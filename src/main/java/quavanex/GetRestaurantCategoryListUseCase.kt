/*
 * Activity-scoped Hilt use case whose suspending doKind returns
 * RestaurantRepository.getRestaurantCategoryFromSv, giving BaseUseCase2 its list of
 * RestaurantCategory2020 entries.
 */
package quavanex

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCategory2020
import mars.nomad.com.a7_restaurant_core.repository.RestaurantRepository

@ActivityScoped
class GetRestaurantCategoryListUseCase @Inject constructor(private val repository: RestaurantRepository) : BaseUseCase2<List<RestaurantCategory2020>>() {
    override suspend fun doKind() = repository.getRestaurantCategoryFromSv()
}
