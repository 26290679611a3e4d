/*
 * Carries a list of PromotionItem entries on top of HttpResponse, and toString prints the whole
 * list.
 */
package com.torbezo.dowhatuser_promotion_core.api.response

import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.http.HttpResponse

class MyPromotionLikeListResponse : HttpResponse() {
    /**
     * Starts as an empty list, so it reads as empty until it is reassigned.
     */
    var likeList: List<PromotionItem> = ArrayList()

    override fun toString(): String {
        return "MyPromotionLikeListResponse(likeList=${likeList})"
    }
}
