/*
 * Serializable mutable record of one outlet break period; every field is nullable and defaults to
 * empty or zero.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import java.io.Serializable

data class OutletBreakTime(
        var breaking_day: String? = "",
        var breaking_end_time: String? = "",
        var breaking_start_time: String? = "",
        var breaking_time_seq: Int? = 0,
        var outlet_seq: Int? = 0
):Serializable
