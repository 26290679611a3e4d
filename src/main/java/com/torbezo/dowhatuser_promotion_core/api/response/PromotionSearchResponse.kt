/*
 * Holds a list of PromotionSimpleHotel entries as an HttpResponse, and toString prints the
 * contents of the list, which starts out empty.
 */
package com.torbezo.dowhatuser_promotion_core.api.response

import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.mars.http.HttpResponse

class PromotionSearchResponse : HttpResponse() {

    var hotelList : List<PromotionSimpleHotel> = ArrayList()

    override fun toString(): String {
        return "PromotionSearchResponse(hotelList=${hotelList})"
    }
}
