/*
 * Emits one Unit to the given collector per call.
 */
package mars.nomad.com.a1_init_core.repository

import com.torbezo.mars.http.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun userJoinEmitBlock(flow: FlowCollector<Unit>, response: HttpResponse) {
    flow.emit(Unit)
}
