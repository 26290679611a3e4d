/*
 * Turns a tap on a room-service row into an add-to-cart request, routed through the cart view
 * model's permission check with an AddToCartCallback bound to this row and holder.
 */
package com.torbezo.dowhatuser_roomservice.p0_main.adapter

import android.view.View
import mars.nomad.com.a5_roomservice_core.entity.RoomService
import logging.ErrorLogger

class RoomServiceBindClickListener(
    val item: RoomService,
    val adapter: AdapterRoomServiceItem,
    val holder: AdapterRoomServiceItem.AdapterRoomServiceItemViewHolder
): View.OnClickListener{
    override fun onClick(view: View) {
        ErrorLogger.log("20220823 - "+item)

        // Either sales-ended flag equal to 1 makes the tap do nothing.
        if(item.is_end_sales == 1 || item.tempEndSales ==1){
            return
        }
        val callback = AddToCartCallback(
            item,
            adapter,
            holder
        )
        adapter.mViewModelCart.checkRoomServicePermission(
            adapter.context,
            item,
            callback
        )
    }
}
