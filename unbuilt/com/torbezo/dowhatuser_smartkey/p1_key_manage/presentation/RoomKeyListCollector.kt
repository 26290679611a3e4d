/*
 * Records the size of each incoming room-key list on the view model, then passes a master-first
 * copy of it downstream.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.entity.DbSmartKey

class RoomKeyListCollector(
    private val viewModel : SmartKeyViewModel,
    private val downs : FlowCollector<List<DbSmartKey>>
) : FlowCollector<List<DbSmartKey>> {
    override suspend fun emit(roomKey: List<DbSmartKey>) {
        viewModel.apply {
            // Set before the downstream emit, so it is already updated when downstream collectors
            // receive the list.
            keylistSize = roomKey.size
        }
        // master keys are emitted first
        downs.emit(roomKey.sortedWith(MasterKeyFirstComparator()))
    }
}
