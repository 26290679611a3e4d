/*
 * Hilt-injected use case, one instance per activity component, whose doKind suspends on
 * RestaurantRepository.getRestaurantCategoryFromDb to supply a RestaurantCategory2020 list through
 * BaseUseCase2.
 */
package quavanex

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCategory2020
import mars.nomad.com.a7_restaurant_core.repository.RestaurantRepository

@ActivityScoped
class GetRestaurantCategories2020UseCase @Inject constructor(private val repository: RestaurantRepository): BaseUseCase2<List<RestaurantCategory2020>>() {
    override suspend fun doKind() = repository.getRestaurantCategoryFromDb()
}
