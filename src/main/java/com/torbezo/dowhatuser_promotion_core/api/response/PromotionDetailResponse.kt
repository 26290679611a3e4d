/*
 * Bundles one optional PromotionItem with a list of PromotionContents and a list of
 * PromotionProduct into one HttpResponse, and toString prints all three.
 */
package com.torbezo.dowhatuser_promotion_core.api.response

import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionContents
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionProduct
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.http.HttpResponse

class PromotionDetailResponse : HttpResponse() {

    /**
     * Unlike the two lists, this field is nullable, so a response can carry list entries with no
     * promotion item.
     */
    var promotionData : PromotionItem? = null
    var contentsList : List<PromotionContents> = ArrayList()
    var itemList : List<PromotionProduct> = ArrayList()

    override fun toString(): String {
        return "PromotionDetailResponse(promotionData=${promotionData}, contentsList=${contentsList}, itemList=${itemList})"
    }
}
