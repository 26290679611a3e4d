package mars.nomad.com.a3_manual_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a3_manual_core.entity.ManualCategory2020

/**
 * Emits the manual categories cached in the local database.
 */
internal suspend fun FlowCollector<List<ManualCategory2020>>.emitCachedManualCategories() {
    // The cached list is emitted as-is, so an empty cache reaches the collector as an empty list
    // rather than no emission.
    val cachedData = ManualCategory2020.getCachedData()
    emit(cachedData)
}
