/*
 * HTTP response carrying a category list that starts empty. Its toString also prints the inherited
 * code.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.api

import com.torbezo.mars.http.HttpResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory

class FrCategoryRepsonse: HttpResponse() {
    var categoryList: List<FrCategory> = listOf()

    override fun toString(): String {
        return "FrCategoryRepsonse(categoryList=$categoryList,code=$code)"
    }
}
