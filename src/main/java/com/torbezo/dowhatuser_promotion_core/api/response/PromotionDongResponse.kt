/*
 * Holds a list of PromotionSimpleHotel entries, named gugunHotelList, as an HttpResponse, and
 * toString prints the list.
 */
package com.torbezo.dowhatuser_promotion_core.api.response

import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.mars.http.HttpResponse

class PromotionDongResponse : HttpResponse() {

    var gugunHotelList : List<PromotionSimpleHotel> = ArrayList()

    override fun toString(): String {
        return "PromotionDongResponse(gugunHotelList=${gugunHotelList})"
    }
}
