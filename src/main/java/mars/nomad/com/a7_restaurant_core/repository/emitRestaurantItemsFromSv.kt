/*
 * Loads a category's restaurants from the server, then stamps each with the current display
 * language, saves it locally and emits the whole list. The two-argument overload runs the request
 * through the network controller and delegates success to the one-argument overload.
 */
package mars.nomad.com.a7_restaurant_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a7_restaurant_core.api.UserRestaurantResponse
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020

internal suspend fun FlowCollector<List<Restaurant2020>>.emitRestaurantItemsFromSv(response: UserRestaurantResponse) {

    response.restaurantList.forEach {
        // The language is set before saveData, so the stored copy carries it.
        it.langCode = LanguageUtils.getLanguageDisplayName(null)
        it.saveData()
    }

    emit(response.restaurantList)
}

internal suspend fun FlowCollector<List<Restaurant2020>>.emitRestaurantItemsFromSv(
    ex: RestaurantRepositoryImpl,
    categorySeq: String
) {
    var result = ex.userNetworkController.waitAndRun { requestRestaurantItems(ex, categorySeq) }
    // The error handler is applied to the result returned by the success handler
    result = result.isSuccessSuspend { emitRestaurantItemsFromSv(it) }
    result.isErrorSuspend(::rethrowItemFromSvError)
}
