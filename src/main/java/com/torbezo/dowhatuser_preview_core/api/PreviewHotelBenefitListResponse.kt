/*
 * HTTP response type holding a list of DbPreviewBenefit entries, empty until assigned, with a
 * toString that prints the list.
 */
package com.torbezo.dowhatuser_preview_core.api

import com.torbezo.dowhatuser_preview_core.entity.DbPreviewBenefit
import com.torbezo.mars.http.HttpResponse

class PreviewHotelBenefitListResponse : HttpResponse() {

    var benefitList: List<DbPreviewBenefit> = ArrayList()

    override fun toString() = "PreviewHotelBenefitListResponse(benefitList=$benefitList)"
}
