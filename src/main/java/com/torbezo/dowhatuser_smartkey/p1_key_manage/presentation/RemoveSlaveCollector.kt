/*
 * Converts each Unit emission into a Unit emission on an untyped downstream collector.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.flow.FlowCollector

class RemoveSlaveCollector(
    private val downs: FlowCollector<Any?>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = downs.emit(Unit)
}
