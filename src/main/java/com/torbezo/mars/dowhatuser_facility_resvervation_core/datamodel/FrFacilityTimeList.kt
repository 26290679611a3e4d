/*
 * Serializable availability slot for an outlet: day plus open and close time strings, nullable and
 * defaulted.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import java.io.Serializable

data class FrFacilityTimeList(
    var time_seq: Int? = 0,
    var outlet_seq: Int? = 0,
    var avail_day: String? = "",
    var avail_open_time: String? = "",
    var avail_close_time: String? = ""
): Serializable
