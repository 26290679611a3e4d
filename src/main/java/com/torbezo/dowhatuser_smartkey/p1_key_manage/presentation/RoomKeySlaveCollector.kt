/*
 * Drops each incoming string and emits Unit downstream, so every value becomes a plain signal.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.flow.FlowCollector

class RoomKeySlaveCollector constructor(
    private val collector: FlowCollector<Unit>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(Unit)
    }
}
