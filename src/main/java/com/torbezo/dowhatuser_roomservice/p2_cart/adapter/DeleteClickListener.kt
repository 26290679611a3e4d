/*
 * Handles a tap by running the view model's room service permission check, then adding this item
 * to the cart with the current minimum order price.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart.adapter

import android.view.View
import mars.nomad.com.a5_roomservice_core.entity.RoomService

internal class DeleteClickListener(
    val adapter : AdapterRoomServiceCart,
    private val service : RoomService
) : View.OnClickListener
{
    override fun onClick(view : View)
    {
        // The add sits inside next, so it runs only if checkRoomServicePermission calls that
        // callback.
        adapter.mViewModel.checkRoomServicePermission(
            context = adapter.context,
            item = service,
            next = {
                val minPrice = adapter.mViewModel.minOrderPriceState.value

                adapter.mViewModel.addCartItem(
                    context = adapter.context,
                    oldItem = service,
                    minPrice = minPrice
                )
            }
        )
    }
}
