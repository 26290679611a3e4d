/*
 * Serializable contact, intro and notice text for an outlet; nullable fields default to 0 or
 * empty.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import java.io.Serializable

data class FrFacilityDetailData(
    var detail_seq: Int? = 0,
    var outlet_seq: Int? = 0,
    var contact: String? = "",
    var intro: String? = "",
    var notice: String? = ""
): Serializable
