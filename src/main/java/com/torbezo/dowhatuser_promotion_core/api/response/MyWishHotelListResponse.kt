/*
 * Pairs a list of PromotionSimpleHotel entries with a nullable Int flag on top of HttpResponse,
 * and toString prints both.
 */
package com.torbezo.dowhatuser_promotion_core.api.response

import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.mars.http.HttpResponse

class MyWishHotelListResponse : HttpResponse() {
    var wishHotelList: List<PromotionSimpleHotel> = ArrayList()
    /**
     * Stays null until it is set, and toString then prints the text null.
     */
    var is_onOff: Int? = null

    override fun toString(): String {
        return "MyWishHotelListResponse(wishHotelList=${wishHotelList}"+",isOnOff=${is_onOff})"
    }
}
