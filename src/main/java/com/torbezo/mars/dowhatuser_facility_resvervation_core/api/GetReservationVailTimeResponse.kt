/*
 * HTTP response for time availability: blocked times as plain strings, plus the outlet's
 * break-time and open-time lists, each starting empty. Its toString prints all three lists and the
 * inherited code.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.api

import com.torbezo.mars.http.HttpResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.OutletBreakTime
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.OutletOpenTime

class GetReservationVailTimeResponse: HttpResponse() {
    /**
     * Blocked times arrive as raw strings, and nothing here parses them or checks their format.
     */
    var blockTimeList: List<String> = listOf()
    var outletBreakTimeList: List<OutletBreakTime> = listOf()
    var outletOpenTimeList: List<OutletOpenTime> = listOf()

    override fun toString(): String {
        return "GetReservationVailTimeResponse(blockTimeList=$blockTimeList,outletBreakTimeList=$outletBreakTimeList,outletOpenTimeList=$outletOpenTimeList,code=$code)"
    }
}
