/*
 * Serializable hotel stamp settings whose nullable fields default to zero or empty strings, so the
 * no-argument constructor works.
 */
package com.torbezo.mars.dowhatuser_stamp.data.entity

import java.io.Serializable

data class HotelStamp (
    var company_seq: Int? = 0,
    var hotel_seq: Int? = 0,
    var is_use: Int? = 0,
    var max_stamp: Int? = 0,
    var intro: String? = "",
    var reg_date: String? = "",
    var mod_date: String? = "",
    var coupon_seq: Int? = 0
) : Serializable
