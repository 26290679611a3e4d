/*
 * Records a slave-key activation by setting the view model's state to SlaveKey for each emitted
 * sequence.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class ActivateKeyRoomSlaveCollector(
    private val model: SmartKeyViewModel,
    private val collector: FlowCollector<Int>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The state is set before forwarding, so downstream collectors already see it.
        model.stateFlow.value = SmartKeyViewModel.KeyState.SlaveKey(value)
        collector.emit(value)
    }
}
