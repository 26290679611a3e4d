/*
 * Holds the hotel list that a request returns, on top of the shared response envelope; the list
 * starts empty until it is filled.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.api.response

import com.torbezo.mars.dowhatuser_renvinex_core.entity.DoWhatHotel
import com.torbezo.mars.http.HttpResponse

/** The hotels whose check-in waiting queue the guest can join. */
class HotelListResponse : HttpResponse() {
    var hotelList: List<DoWhatHotel> = arrayListOf()
}
