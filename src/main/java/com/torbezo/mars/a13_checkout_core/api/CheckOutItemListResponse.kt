/*
 * Response from a checkout API that carries the self-checkout item list and an optional header,
 * extending HttpResponse; toString prints both fields.
 */
package com.torbezo.mars.a13_checkout_core.api

import com.torbezo.mars.a13_checkout_core.entity.UserCheckOutApiWrapper
import com.torbezo.mars.a13_checkout_core.entity.UserCheckOutHeader
import com.torbezo.mars.http.HttpResponse

class CheckOutItemListResponse : HttpResponse() {
    /**
     * Starts as an empty list, so it is non-null when never assigned.
     */
    var selfCheckOutItemList : List<UserCheckOutApiWrapper> = arrayListOf()
    /**
     * Stays null until a header is set.
     */
    var selfCheckOutHeader: UserCheckOutHeader? = null

    override fun toString(): String {
        return "CheckOutItemListResponse(selfCheckOutItemList=$selfCheckOutItemList, selfCheckOutHeader=$selfCheckOutHeader)"
    }
}
