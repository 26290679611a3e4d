/*
 * HTTP response holding the reservation items as an FrItem list that starts empty. Its toString
 * prints that list together with the inherited code.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.api

import com.torbezo.mars.http.HttpResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrItem

class GetReservationItemResponse: HttpResponse() {
    var itemList: List<FrItem> = arrayListOf()

    override fun toString(): String {
        return "GetCategoryDetailResponse(itemList=$itemList,code=$code)"
    }
}
