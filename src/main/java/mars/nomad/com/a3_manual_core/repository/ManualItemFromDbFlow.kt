package mars.nomad.com.a3_manual_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a3_manual_core.entity.Manual2020
import logging.ErrorLogger

/**
 * Logs and emits the manual items of [category] cached in the local database.
 */
internal suspend fun FlowCollector<List<Manual2020>>.emitCachedManualItems(
    category: Int
) {
    // The category is passed straight to the cache query, with no check on its range.
    val cachedData = Manual2020.getCachedData(category)
    // This logs the whole cached list on every call, so large caches produce large log lines.
    ErrorLogger.log("20220310 - getManualItemFromDb : $cachedData")
    emit(cachedData)
}
