/*
 * Bundles company and hotel identifiers, a company name, cnt and a logo into one Serializable
 * value.
 */
package com.torbezo.mars.dowhatuser_coupon_core.entity

import java.io.Serializable

/**
 * Every property is nullable and mutable; Int fields default to zero and String fields to null.
 */
data class MyCoupon(
    var company_seq:Int? = 0,
    var hotel_seq:Int? = 0,
    var company_name: String? = null,
    var cnt:Int? = 0,
    var hotel_logo: String? = null
) : Serializable
