/*
 * Signals a successful control command by emitting Unit and ignores the response contents.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.http.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.emitControlCommandSuccess(response: HttpResponse) {
    emit(Unit)
}
