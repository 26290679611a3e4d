/*
 * Applies each emitted options list to the room service, then to the option adapter.
 */
package com.torbezo.dowhatuser_roomservice.p1_detail

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper

/**
 * Options 옵저빙
 */
class InitLiveDataCollector(private val dialog: RoomServiceDetailDialog) : FlowCollector<List<OptionWrapper>> {
    override suspend fun emit(value: List<OptionWrapper>) {
        // 옵션 설정
        dialog.viewModel.roomService?.optionWrapList = value
        // Skipped while the adapter is null; the list is still stored.
        dialog.optionAdapter?.submitList(value)          // 옵션 어댑터 갱신
    }
}
