/*
 * Emits a single Unit to mark a completed mobile payment.
 */
package mars.nomad.com.a12_order_core.repository

import com.torbezo.mars.http.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Unit>.emitPaidSuccess(response: HttpResponse) {
    emit(Unit)
}
