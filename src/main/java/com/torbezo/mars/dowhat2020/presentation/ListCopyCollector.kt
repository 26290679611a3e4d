package com.torbezo.mars.dowhat2020.presentation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards a mutable copy of every emitted list to [collector].
 */
class ListCopyCollector<K>(private val collector: FlowCollector<List<K>>) :
    FlowCollector<List<K>> {

    override suspend fun emit(value: List<K>) {
        // A new ArrayList, so the emitted list is separate from the source list, though the
        // elements are shared.
        collector.emit(ArrayList(value))
    }
}
