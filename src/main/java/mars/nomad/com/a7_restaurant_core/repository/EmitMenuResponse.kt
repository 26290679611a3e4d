/*
 * Tags each menu in a server response with the current language display name and saves it, then
 * passes the whole response downstream.
 */
package mars.nomad.com.a7_restaurant_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a7_restaurant_core.api.UserRestaurantResponse

internal suspend fun FlowCollector<UserRestaurantResponse>.emitMenuResponse(response: UserRestaurantResponse) {
    for (menu in response.menuList) {
        val currentLang = LanguageUtils.getLanguageDisplayName(null)
        menu.langCode = currentLang
        menu.saveData()
    }
    // Emitting after the loop means collectors receive the response only once every menu in it has
    // been saved.
    emit(response)
}
