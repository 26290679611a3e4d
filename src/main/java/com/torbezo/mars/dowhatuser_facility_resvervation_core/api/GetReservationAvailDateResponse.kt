/*
 * HTTP response listing blocked dates as plain strings. The list starts empty, and toString also
 * prints the inherited code.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.api

import com.torbezo.mars.http.HttpResponse

class GetReservationAvailDateResponse: HttpResponse() {
    var blockDateList: List<String> = listOf()

    override fun toString(): String {
        return "GetReservationAvailDateResponse(blockDateList=$blockDateList,code=$code)"
    }
}
