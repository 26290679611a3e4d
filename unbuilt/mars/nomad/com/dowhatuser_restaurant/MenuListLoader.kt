/*
 * Loads the menu list for restaurant itemSeq, passing the company, hotel and auth code that the
 * detail fragment holds. Errors are shown as a toast by MenuListLoadErrorHandler.
 */
package mars.nomad.com.dowhatuser_restaurant

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class MenuListLoader(
    private val restaurantDetail: DFragmentRestaurantDetail,
    private val itemSeq: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The fragment's fields are read each time invoke runs, not when the loader is built.
        restaurantDetail.viewModel.loadMenuList(
            restaurantSeq = itemSeq,
            companySeq = restaurantDetail.companySeq,
            hotelSeq = restaurantDetail.hotelSeq,
            authCode = restaurantDetail.authCode
        )
            .catch { MenuListLoadErrorHandler(restaurantDetail).invoke(this, it) }
            .collect()
    }
}
