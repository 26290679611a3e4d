/*
 * Option click callback that passes the dialog's order view model and the clicked OptionWrapper to
 * OrderOptionViewModel.changeOption.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import mars.nomad.com.a12_order_core.datamodel.OptionWrapper
import mars.nomad.com.dowhatuser_order.p1_option.presentation.OrderOptionViewModel

/**
 * 옵션 선택 옵션 클릭 콜백
 */
class DialogReserveOptionClick(private val reserve: DialogReserve) : (OptionWrapper) -> Unit {
    override operator fun invoke(item: OptionWrapper) {
        OrderOptionViewModel.changeOption(reserve.orderViewModel, item)
    }
}
