/*
 * Runs the favorite request. It suspends while collecting the view model's flow, sends each value
 * to FavoriteToggleCollector, and routes upstream errors to SelectFavoriteErrorHandler.
 */
package mars.nomad.com.dowhatuser_restaurant

import kotlinx.coroutines.flow.catch
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020

suspend fun DFragmentRestaurantDetail.applySelectFavorite(restaurant: Restaurant2020) {
    viewModel.selectFavorite(
        restaurant,
        companySeq,
        hotelSeq
    ).catch(SelectFavoriteErrorHandler(this))
        .collect(
        FavoriteToggleCollector(
            this,
            restaurant
        )
    )
}
