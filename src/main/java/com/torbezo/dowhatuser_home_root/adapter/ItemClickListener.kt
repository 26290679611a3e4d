/*
 * Routes a click to one of three adapters by an integer type code. Type 0 passes a popup event to
 * the popup adapter's click callback, and type 1 removes a room-service item through the cart
 * adapter's view model. Any other value sends a searched address to the address list adapter.
 */
package com.torbezo.dowhatuser_home_root.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.dowhatuser_roomservice.p2_cart.adapter.AdapterRoomServiceCart
import com.torbezo.mars.l13_juso.adapter.AdapterDaumJusoList
import java.io.Serializable
import mars.nomad.com.a2_home_core.db.DbPopupEvent
import mars.nomad.com.a5_roomservice_core.entity.RoomService
import mars.nomad.com.l11_juso.dataModel.SearchAddressData

class ItemClickListener(
    adapter: RecyclerView.Adapter<*>,
    data  : Serializable,
    type  : Int,
) : View.OnClickListener {
    val adapter = adapter
    val payload = data
    val type    = type

    override fun onClick(v: View?) {
        // The adapter and the payload are cast unchecked to the classes that match the type, so a
        // mismatched pair throws ClassCastException only when the view is clicked.
        when (type) {
            0 -> {
                val popupAdapter = adapter as PopupEventAdapter
                val event = payload as DbPopupEvent
                popupAdapter.onItemClick(event)
            }
            1 -> {
                val cartAdapter = adapter as AdapterRoomServiceCart
                val service = payload as RoomService
                cartAdapter.mViewModel.removeCartItem(service, true)
            }
            else -> {
                val jusoAdapter = adapter as AdapterDaumJusoList
                val address = payload as SearchAddressData
                jusoAdapter.mClickedroadItem(address)
            }
        }
    }
}
