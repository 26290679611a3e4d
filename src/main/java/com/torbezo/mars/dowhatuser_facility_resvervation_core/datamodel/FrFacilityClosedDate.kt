/*
 * Mutable, Serializable closed-day record for an outlet; each field is nullable, defaulting to 0
 * or empty.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import java.io.Serializable

data class FrFacilityClosedDate(
    var closed_day_seq: Int? = 0,
    var outlet_seq: Int? = 0,
    var closed_week: Int? = 0,
    var closed_day: String? = "",
    var closed_specific_date: String? = "",
): Serializable
