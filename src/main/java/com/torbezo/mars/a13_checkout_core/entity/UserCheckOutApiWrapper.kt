/*
 * Serializable data record of an item string with its own sequence number, company, hotel and
 * condition sequence numbers, title, memo and date strings.
 */
package com.torbezo.mars.a13_checkout_core.entity

import java.io.Serializable

data class UserCheckOutApiWrapper(
    var item_seq: Int? = 0,
    var company_seq: Int? = 0,
    var hotel_seq: Int? = 0,
    var item: String? = "",
    var reg_date: String? = "",
    var mod_date: String? = "",
    var condition_seq: Int? = 0,
    var title: String? = "",
    var state: Boolean? = true,
    var memo: String? = ""
) : Serializable
{
}
