/*
 * Serializable hotel record; source_type may be omitted and then defaults to an empty string.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.entity

import java.io.Serializable

data class DoWhatHotel(
    var hotel_seq: Int,
    var hotel_name: String,
    var company_seq: Int,
    var source_type: String = "",
    ): Serializable
