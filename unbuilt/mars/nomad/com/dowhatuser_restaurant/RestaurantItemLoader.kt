/*
 * Fetches the fragment's current restaurant item by restaurant_seq, going straight to the
 * repository reached through the view model's use case.
 */
package mars.nomad.com.dowhatuser_restaurant

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class RestaurantItemLoader(
    private val restaurantDetail: DFragmentRestaurantDetail
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Errors go to DataLoadErrorHandler, which ends the flow without showing any message.
        restaurantDetail.viewModel.logRestaurantItemUseCase.repository.loadRestaurantItem(restaurantDetail.restaurant.restaurant_seq)
            .catch { DataLoadErrorHandler().invoke(this, it) }
            .collect()
    }
}
