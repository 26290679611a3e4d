/*
 * Signals a finished cleaning deletion by emitting Unit, without reading the response.
 */
package mars.nomad.com.a4_concierge_core.repository

import com.torbezo.mars.http.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.emitCleaningDeleted(response: HttpResponse) {
    emit(Unit)
}
