/*
 * Mutable, serializable checklist row; every field has a default (zeros, empty strings, answerYn
 * "Y"), so a no-argument constructor exists.
 */
package com.torbezo.mars.a13_checkout_core.entity

import java.io.Serializable

data class RoomCheckList(
    var item_seq: Int = 0,
    var company_seq: Int = 0,
    var hotel_seq: Int = 0,
    var item: String = "",
    var reg_date: String = "",
    var mod_date: String = "",
    var answerYn: String = "Y",
    var answer: String = ""
) : Serializable
