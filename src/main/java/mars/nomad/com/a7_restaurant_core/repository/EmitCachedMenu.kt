/*
 * Emits the cached menu list for one item into the flow, looked up by the item sequence parsed as
 * an integer.
 */
package mars.nomad.com.a7_restaurant_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a7_restaurant_core.entity.RestaurantMenu2020

internal suspend fun FlowCollector<List<RestaurantMenu2020>>.emitCachedMenu(itemSeq: String) {
    // Integer.parseInt throws NumberFormatException when itemSeq isn't a decimal integer, so
    // nothing is emitted then.
    val cachedData = RestaurantMenu2020.getCachedData(Integer.parseInt(itemSeq))
    emit(cachedData)
}
