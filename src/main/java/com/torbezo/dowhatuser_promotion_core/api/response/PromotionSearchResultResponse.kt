/*
 * Carries a list of PromotionItem entries, named hotelPromotionList, as an HttpResponse; the list
 * starts empty and is replaced by assigning the var.
 */
package com.torbezo.dowhatuser_promotion_core.api.response

import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.http.HttpResponse

class PromotionSearchResultResponse : HttpResponse() {

    var hotelPromotionList : List<PromotionItem> = ArrayList()

    override fun toString(): String {
        return "PromotionSearchResultResponse(hotelPromotionList=${hotelPromotionList})"
    }
}
