/*
 * Holds a list of PromotionGugun address entries as an HttpResponse, and toString prints the list,
 * which starts out empty.
 */
package com.torbezo.dowhatuser_promotion_core.api.response

import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionGugun
import com.torbezo.mars.http.HttpResponse

class PromotionGugunResponse : HttpResponse() {

    var gugunList : List<PromotionGugun> = ArrayList()

    override fun toString(): String {
        return "PromotionGugunResponse(gugunList=${gugunList})"
    }
}
