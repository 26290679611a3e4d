/*
 * Signals a completed Sanha payment to the collector by emitting a single Unit.
 */
package mars.nomad.com.a12_order_core.repository

import com.torbezo.mars.http.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Unit>.emitPaidSanhaSuccess(response: HttpResponse) {
    emit(Unit)
}
