/*
 * Fills the stamp screen from one HotelStampResponse: the count text, the intro message and one
 * icon item per stamp slot, with the first stampCnt items selected. Each emission creates a fresh
 * adapter and sets it on the grid.
 */
package com.torbezo.mars.dowhatuser_stamp.ui.fragment

import app.stamp.adapter.StampIconAdapter
import com.torbezo.mars.dowhatuser_stamp.data.api.response.HotelStampResponse
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.l4_dialog.datamodel.SelectiveItem

internal class LoadListCollector(private val main: FragmentStampMain): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not a HotelStampResponse throws ClassCastException here.
        value as HotelStampResponse

        val hotelStamp = value.hotelStamp
        // For example, stampCnt 3 and max_stamp 10 give "3/10". A null hotelStamp gives "3/null".
        main.binding!!.textViewCurrentStamps.setText(buildString { append(value.stampCnt) ; append("/") ; append(hotelStamp?.max_stamp)})
        main.binding!!.textViewMessage.setText(hotelStamp?.intro)

        val iconList = ArrayList<SelectiveItem>()

        // A null hotelStamp gives an empty grid. With max_stamp 10 and stampCnt 3, indices 0 to 2
        // are selected and 3 to 9 are not.
        for (i in 0 until (value.hotelStamp?.max_stamp ?: 0)) {
            iconList.add(SelectiveItem(isSelected = if (i < value.stampCnt) true else false))
        }

        main.adapter = StampIconAdapter()

        main.binding!!.recyclerViewStamp.adapter = main.adapter

        main.adapter?.submitList(iconList)
    }
}
