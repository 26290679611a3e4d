/*
 * Emits a single Unit to the collector and ignores the HTTP response contents.
 */
package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.mars.http.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.emitFavoriteUnit(
    response: HttpResponse
) {
    emit(Unit)
}
