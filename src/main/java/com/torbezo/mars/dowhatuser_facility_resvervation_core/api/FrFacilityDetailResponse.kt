/*
 * HTTP response for one facility's detail: the outlet record, its detail data, two closed-date
 * lists and a sub-file list. Every field is nullable and starts as null, so readers must check
 * each one before use. Unlike the category responses, its toString leaves out the inherited code.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.api

import com.torbezo.mars.http.HttpResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrFacilityClosedDate
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrFacilityDetail
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrFacilityDetailData
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrFacilitySubFileList

class FrFacilityDetailResponse: HttpResponse() {
    var outletData: FrFacilityDetail? = null
    var outletDetailData: FrFacilityDetailData? = null
    /**
     * Both closed-date fields use FrFacilityClosedDate, so the only way to tell them apart is
     * which field holds the entries.
     */
    var outletClosedDay: List<FrFacilityClosedDate>? = null
    var outletClosedSpecificDate: List<FrFacilityClosedDate>? = null
    var outletSubFileList: List<FrFacilitySubFileList>? = null

    override fun toString(): String {
        return "FrFacilityDetailResponse(outletData=$outletData, outletDetailData=$outletDetailData, " +
                "outletClosedDay=$outletClosedDay, " +
                "outletClosedSpecificDate=$outletClosedSpecificDate, " +
                "outletSubFileList=$outletSubFileList)"
    }
}
