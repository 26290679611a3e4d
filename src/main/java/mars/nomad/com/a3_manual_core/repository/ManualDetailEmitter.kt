package mars.nomad.com.a3_manual_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a3_manual_core.api.ManualDetailResponse
import mars.nomad.com.a3_manual_core.entity.ManualDetail2020

/**
 * Emits the manual detail of a successful response, or an empty [ManualDetail2020]
 * when the response carries none.
 */
internal suspend fun FlowCollector<ManualDetail2020>.emitManualDetail(
    response: ManualDetailResponse
) {
    // A null manualData still produces one emission, so collectors must treat a
    // default-constructed detail as "nothing found".
    val detail  = response.manualData ?: ManualDetail2020()
    emit(detail)
}
