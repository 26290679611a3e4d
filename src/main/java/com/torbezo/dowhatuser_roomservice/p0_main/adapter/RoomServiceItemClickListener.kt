package com.torbezo.dowhatuser_roomservice.p0_main.adapter

import android.view.View
import mars.nomad.com.a5_roomservice_core.entity.RoomService

class RoomServiceItemClickListener(
    val item: RoomService,
    val adapter: AdapterRoomServiceItem,
): View.OnClickListener{
    override fun onClick(view: View) {
        // Items with either end-of-sales flag set to 1 ignore taps, so nothing is added to the
        // cart.
        if(item.is_end_sales == 1 || item.tempEndSales ==1){
            return
        }
        // The row's minus button: takes one of the item out of the cart.
        adapter.mViewModelCart.removeCartItem(item,false)
    }
}
