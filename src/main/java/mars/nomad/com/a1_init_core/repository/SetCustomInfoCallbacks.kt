/*
 * Helpers that end a flow: any response yields one Unit, and exceptions are rethrown unchanged.
 */
package mars.nomad.com.a1_init_core.repository

import com.torbezo.mars.http.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.emitSetCustomInfoResult(response: HttpResponse) {
    emit(Unit)
}

internal fun rethrowSetCustomInfoError(e: Exception): Nothing {
    throw e
}
