/*
 * Adds a copy of the room service item to the cart with the dialog's order count, then closes the
 * dialog.
 */
package com.torbezo.dowhatuser_roomservice.p1_detail

import logging.ErrorLogger
import mars.nomad.com.a5_roomservice_core.entity.RoomService

class AddToCartCallback(
    private val item: RoomService,
    private val dialog: RoomServiceDetailDialog
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        item.copy().run {
            count = dialog.orderCount
            // Copies each option wrapper into a new list; null stays null.
            optionWrapList = item.optionWrapList?.map { wrapper -> wrapper.copy() }?.toMutableList()
            ErrorLogger.sink.log("[20230727] detail option : ${item.optionWrapList}")
            dialog.cartViewModel.addToCart(dialog.context, this, dialog.index)
            dialog.dismiss()
        }
    }
}
