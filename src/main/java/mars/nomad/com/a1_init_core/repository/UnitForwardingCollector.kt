/*
 * Forwards each value from an inner flow as Unit to an outer collector.
 */
package mars.nomad.com.a1_init_core.repository

import kotlinx.coroutines.flow.FlowCollector

internal class UnitForwardingCollector(
    private val flow: FlowCollector<Unit>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        flow.emit(Unit)
    }
}
