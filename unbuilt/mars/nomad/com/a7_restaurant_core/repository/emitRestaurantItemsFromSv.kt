package mars.nomad.com.a7_restaurant_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a7_restaurant_core.api.UserRestaurantResponse
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020

internal suspend fun FlowCollector<List<Restaurant2020>>.emitRestaurantItemsFromSv(response: UserRestaurantResponse) {

    // Each restaurant is tagged with the current language and saved before emitting, so the cache
    // matches what collectors receive.
    response.restaurantList.forEach {
        it.langCode = LanguageUtils.getLanguageDisplayName(null)
        it.saveData()
    }

    emit(response.restaurantList)
}
