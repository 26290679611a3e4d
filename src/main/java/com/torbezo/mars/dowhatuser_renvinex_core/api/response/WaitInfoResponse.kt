/*
 * Adds queue position fields to the shared envelope; all three stay null until a response fills
 * them, so readers must handle null.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.api.response

import com.torbezo.mars.http.HttpResponse

/** The guest's place in a hotel's check-in queue: their number and how many wait before them. */
class WaitInfoResponse : HttpResponse() {
    var waitingCount: Int? = null
    var waitingNumber: Int? = null
    var hotelName: String? = null
}
