/*
 * Holds an outlet's open day and its opening and closing times as nullable strings; being
 * Serializable, the whole object can be passed as one value.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import java.io.Serializable

/**
 * The fields default to empty strings rather than null, but null can still be assigned.
 */
data class OutletOpenTime(
    var avail_close_time: String? = "",
    var avail_day: String? = "",
    var avail_open_time: String? = ""
): Serializable
{
    override fun toString(): String {
        return "OutletOpenTime(" +
                "avail_close_time=$avail_close_time, " +
                "avail_day=$avail_day," +
                " avail_open_time=$avail_open_time)"
    }
}
