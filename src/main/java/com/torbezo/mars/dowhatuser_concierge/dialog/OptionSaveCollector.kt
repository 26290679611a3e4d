/*
 * Collector used by loadOptions that forwards each emitted option list to the order view model's
 * postOrderOption.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper

/**
 * Save Option 옵션 저장하도록 함.
 */
internal class OptionSaveCollector(
    private val reserve: DialogReserve
) : FlowCollector<List<OptionWrapper>> {
    override suspend fun emit(value: List<OptionWrapper>) {
        reserve.mOrderViewModel.postOrderOption(value)
    }
}
