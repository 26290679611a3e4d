/*
 * Serializable record with the same fields as SelfCheckoutHeader, but its text fields default to
 * empty strings rather than null.
 */
package com.torbezo.mars.a13_checkout_core.entity

import java.io.Serializable

data class UserCheckOutHeader(
    var company_seq: Int? = 0,
    var hotel_seq: Int? = 0,
    var header: String? = "",
    var term: String? = "",
    var reg_date: String? = "",
    var mod_date: String? = ""
) : Serializable {
}
