/*
 * Serializable break-time entry for an outlet: a day plus start and end times, all nullable with
 * defaults.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import java.io.Serializable

data class FrFacilityBreakTimeList(
    var breaking_time_seq : Int? = 0,
    var outlet_seq : Int? = 0,
    var breaking_day : String? = "",
    var breaking_start_time : String? = "",
    var breaking_end_time : String? = ""
) : Serializable
