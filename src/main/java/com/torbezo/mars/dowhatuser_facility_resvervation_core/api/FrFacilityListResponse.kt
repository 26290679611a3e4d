/*
 * HTTP response carrying the outlet list, which starts as an empty ArrayList. Its toString prints
 * only that list and leaves out the inherited code.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.api

import com.torbezo.mars.http.HttpResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FRFacilityList

class FrFacilityListResponse: HttpResponse() {
    var outletList: List<FRFacilityList> = arrayListOf()

    override fun toString(): String {
        return "FrFacilityListResponse(outletList=$outletList)"
    }
}
