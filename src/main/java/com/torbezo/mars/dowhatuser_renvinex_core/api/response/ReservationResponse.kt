/*
 * Carries the reservation matches on top of the shared response envelope; data starts as an empty
 * list, which is how callers see no match.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.api.response

import com.torbezo.mars.dowhatuser_renvinex_core.entity.ReservationData
import com.torbezo.mars.http.HttpResponse

/** The reservations found under a reservation number at a hotel; empty when none matches. */
class ReservationResponse : HttpResponse() {
    var data: List<ReservationData> = arrayListOf()
}
