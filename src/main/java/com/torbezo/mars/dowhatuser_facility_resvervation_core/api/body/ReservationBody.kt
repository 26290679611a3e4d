/*
 * Carries one facility reservation request as fixed values, and is Serializable so the whole
 * request can be passed as a single object.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.api.body

import java.io.Serializable

/**
 * Every field is non-null with no default, so callers must supply all eleven values, with itemList
 * given as one String.
 */
data class ReservationBody(
        val useDate: String,
        val useTime: String,
        val langType: String,
        val outletSeq: Int,                                         // 시설 고유번호
        val categorySeq: Int,                                       // 상세시설 고유번호
        val phone: String,
        val customerName: String,
        val memo: String,
        val email: String,
        val itemList: String,
        val authCode: String
): Serializable
