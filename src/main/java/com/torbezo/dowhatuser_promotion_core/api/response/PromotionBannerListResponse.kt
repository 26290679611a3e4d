/*
 * Carries a list of PromotionBanner entries, and toString also prints the code and message fields
 * inherited from HttpResponse.
 */
package com.torbezo.dowhatuser_promotion_core.api.response

import com.torbezo.dowhatuser_promotion_core.entity.PromotionBanner
import com.torbezo.mars.http.HttpResponse

class PromotionBannerListResponse : HttpResponse() {

    var bannerList : List<PromotionBanner> = ArrayList()

    override fun toString(): String {
        return "PromotionBannerListResponse(popularList=${bannerList},code=$code,message=$message)"
    }
}
