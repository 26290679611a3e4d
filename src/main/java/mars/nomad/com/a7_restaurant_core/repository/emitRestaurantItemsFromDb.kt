/*
 * Reads a category's cached restaurants from local storage, logs them and emits them once.
 */
package mars.nomad.com.a7_restaurant_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020
import logging.ErrorLogger

internal suspend fun FlowCollector<List<Restaurant2020>>.emitRestaurantItemsFromDb(categorySeq: String) {
    // categorySeq must be numeric, because toInt throws otherwise.
    val data = Restaurant2020.getCachedData(categorySeq.toInt())
    ErrorLogger.log("20220310 - getRestaurantItemFromDb : $data")
    emit(data)
}
