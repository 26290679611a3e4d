/*
 * Carries a list of PromotionItem entries on top of HttpResponse, and toString prints the contents
 * of that list.
 */
package com.torbezo.dowhatuser_promotion_core.api.response

import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.http.HttpResponse

class MyPromotionWishListResponse : HttpResponse() {
    var wishList: List<PromotionItem> = ArrayList()

    override fun toString(): String {
        return "MyPromotionWishListResponse(likeList=${wishList})"
    }
}
