package com.torbezo.dowhatuser_roomservice.p2_cart.adapter

import android.view.View
import androidx.recyclerview.widget.ListAdapter
import com.torbezo.mars.l13_juso.adapter.AdapterDaumJusoList
import java.io.Serializable
import mars.nomad.com.a5_roomservice_core.entity.RoomService
import mars.nomad.com.l11_juso.dataModel.SearchAddressData

/**
 * One listener class serves two adapters; owner and payload must match kind, otherwise the casts
 * below throw ClassCastException on click.
 */
internal class ItemClickListener(val owner : ListAdapter<*, *>, private val payload : Serializable, val kind : Int) : View.OnClickListener
{
    override fun onClick(view : View)
    {
        // kind 0: cart item count decrease, anything else: address item selection
        when(kind)
        {
            0 ->
            {
                val adapter = owner as AdapterRoomServiceCart
                val service  = payload as RoomService

                // isClear = false asks the view model to lower this item's count by one.
                adapter.mViewModel.removeCartItem(
                    oldItem = service,
                    isClear = false
                )
            }
            else ->
            {
                val adapter = owner as AdapterDaumJusoList
                val data = payload as SearchAddressData

                // Hands the chosen address back through the address adapter's own click hook.
                adapter.mClickedPostItem(data)
            }
        }
    }
}
