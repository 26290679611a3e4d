/*
 * HTTP response for a single category's detail. categoryData stays null until it is set, so
 * readers must handle its absence. Its toString includes the inherited code.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.api

import com.torbezo.mars.http.HttpResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory

class GetCategoryDetailResponse: HttpResponse() {
    var categoryData: FrCategory? = null

    override fun toString(): String {
        return "GetCategoryDetailResponse(categoryData=$categoryData,code=$code)"
    }
}
