/*
 * Serializable reservation holder in which every field has a default, so it can be built with no
 * arguments; the string fields are nullable but start empty.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.entity

import java.io.Serializable

data class ReservationData(
    var hotelSeq: Int = 0,
    var sourceType: String? = "",
    var userPhone: String? = "",
    var userName: String? = ""
) : Serializable
