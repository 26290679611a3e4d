/*
 * Carries a list of PromotionItem entries, named popularList, as an HttpResponse, and toString
 * prints the list, which is empty by default.
 */
package com.torbezo.dowhatuser_promotion_core.api.response

import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.http.HttpResponse

class PromotionPopularListResponse : HttpResponse() {

    var popularList : List<PromotionItem> = ArrayList()

    override fun toString(): String {
        return "PromotionMainTopListResponse(popularList=${popularList})"
    }
}
