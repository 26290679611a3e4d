/*
 * Serializable data class holding one evaluation item, with category, company, hotel and ordering
 * fields plus a score.
 */
package com.torbezo.mars.a14_evaluate_core.entity

import java.io.Serializable

/**
 * Only score has a default, 0, so every other field must be passed.
 */
data class LordaRix(

    var category_name: String?,

    var category_order_num: Int,

    var company_seq: Int,

    var evaluate_category_seq: Int,

    var evaluate_name: String?,

    var evaluate_seq: Int,

    var evaluate_status: Int,

    var hotel_seq: Int,

    var mod_date: String?,

    var order_num: Int,

    var reg_date: String?,

    var score: Float = 0.0f,
) : Serializable
