/*
 * Extends the base HTTP response with a list of stamp log entries.
 */
package com.torbezo.mars.dowhatuser_stamp.data.api.response

import com.torbezo.mars.http.HttpResponse
import com.torbezo.mars.dowhatuser_stamp.data.entity.StampLog

class StampLogResponse : HttpResponse() {
    /**
     * Starts as an empty list rather than null.
     */
    var stampLog: MutableList<StampLog> = mutableListOf()

    override fun toString(): String {
        return "StampLogResponse(stampLog=$stampLog)"
    }
}
