/*
 * Holds a list of PromotionSido address entries as an HttpResponse, and toString prints the list,
 * which starts out empty.
 */
package com.torbezo.dowhatuser_promotion_core.api.response

import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionSido
import com.torbezo.mars.http.HttpResponse

class PromotionSidoResponse : HttpResponse() {

    var sidoList : List<PromotionSido> = ArrayList()

    override fun toString(): String {
        return "PromotionSidoResponse(sidoList=${sidoList})"
    }
}
