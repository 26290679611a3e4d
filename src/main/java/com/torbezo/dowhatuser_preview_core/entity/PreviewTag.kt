/*
 * One tag of a hotel preview; Serializable like DbPreviewHotel, whose tag_list holds these.
 */
package com.torbezo.dowhatuser_preview_core.entity

import java.io.Serializable

data class PreviewTag(
    val company_seq: Int? = 0,
    val hotel_seq: Int? = 0,
    val benefit_seq: Int? = 0,
    val benefit_tag_seq: Int? = 0,
    val hotel_tag_seq: Int,
    val reg_date: String,
    val tag: String
): Serializable
