/*
 * Acts as a flow catch handler that ends the flow quietly, with no emit and no message.
 */
package mars.nomad.com.dowhatuser_restaurant

import kotlinx.coroutines.flow.FlowCollector

class DataLoadErrorHandler : suspend (FlowCollector<Unit>, Throwable) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Unit>, error: Throwable) {
    }
}
