/*
 * Carries a list of PromotionGroup entries as an HttpResponse subclass, and toString prints the
 * list, which is empty by default.
 */
package com.torbezo.dowhatuser_promotion_core.api.response

import com.torbezo.dowhatuser_promotion_core.entity.PromotionGroup
import com.torbezo.mars.http.HttpResponse

class PromotionGroupListResponse : HttpResponse() {

    var groupList : List<PromotionGroup> = ArrayList()

    override fun toString(): String {
        return "PromotionMainListResponse(groupList=${groupList})"
    }
}
