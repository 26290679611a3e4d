/*
 * Chooses which options list the view model posts after a server fetch.
 */
package com.torbezo.dowhatuser_roomservice.p1_detail

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper
import mars.nomad.com.a5_roomservice_core.entity.RoomService

class LoadOptionCollector(
    private val dialog: RoomServiceDetailDialog,
    private val target: RoomService
) : FlowCollector<List<OptionWrapper>> {
    override suspend fun emit(value: List<OptionWrapper>) {
        // If the target is in the cart, the server list is dropped and the current options, or an
        // empty list, are posted.
        dialog.cartViewModel.findInCart(target)?.run {
            val opt = dialog.viewModel.roomService?.optionWrapList ?: arrayListOf()
            dialog.viewModel.postOrderOption(opt)
        } ?: dialog.viewModel.postOrderOption(value)
    }
}
