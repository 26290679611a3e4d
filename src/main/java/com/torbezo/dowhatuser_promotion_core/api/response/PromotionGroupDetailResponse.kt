/*
 * Combines one optional PromotionGroup with a list of PromotionItem entries in a single
 * HttpResponse.
 */
package com.torbezo.dowhatuser_promotion_core.api.response

import com.torbezo.dowhatuser_promotion_core.entity.PromotionGroup
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.http.HttpResponse

class PromotionGroupDetailResponse : HttpResponse() {

    /**
     * This stays null until it is assigned, while itemList starts empty, so either one can be
     * present without the other.
     */
    var groupData : PromotionGroup? = null
    var itemList : List<PromotionItem> = ArrayList()

    override fun toString(): String {
        return "PromotionGroupDetailResponse(groupData=${groupData}, itemList=${itemList})"
    }
}
