/*
 * Signals a finished cancellation to a flow collector with no payload.
 */
package mars.nomad.com.a12_order_core.repository

import com.torbezo.mars.http.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

// Emits Unit once the cancellation succeeded.
class CancelOrderEmit(
    private val collector: FlowCollector<Unit>
) {
    /**
     * The response body is never read; only reaching this call triggers the emission.
     */
    suspend operator fun invoke(response: HttpResponse) {
        collector.emit(Unit)
    }
}
