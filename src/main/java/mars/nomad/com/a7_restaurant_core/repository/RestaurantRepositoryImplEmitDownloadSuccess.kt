/*
 * Emits a single Unit for a finished download; the response is ignored.
 */
package mars.nomad.com.a7_restaurant_core.repository

import com.torbezo.mars.http.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.emitDownloadSuccess(response: HttpResponse) {
    emit(Unit)
}
