/*
 * Extends the base HTTP response with a stamp count and a hotel stamp record.
 */
package com.torbezo.mars.dowhatuser_stamp.data.api.response

import com.torbezo.mars.http.HttpResponse
import com.torbezo.mars.dowhatuser_stamp.data.entity.HotelStamp

class HotelStampResponse : HttpResponse() {
    var stampCnt: Int = 0
    /**
     * Stays null until something assigns it.
     */
    var hotelStamp: HotelStamp ?= null

    override fun toString(): String {
        return "HotelStampResponse(stampCnt=$stampCnt, hotelStamp=$hotelStamp)"
    }


}
