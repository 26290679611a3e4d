/*
 * Collector that stores each option list on the dialog's item, then shows it in the adapter.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper

internal class OptionListCollector(
        private val reserve: DialogReserve
) : FlowCollector<List<OptionWrapper>> {
    override suspend fun emit(value: List<OptionWrapper>) {
        reserve.item.optionWrapList = value
        // Nothing is displayed while the adapter is null.
        reserve.optionAdapter?.submitList(value)
    }
}
