package com.torbezo.mars.a14_evaluate_core.entity

import java.io.Serializable

/**
 * Represents the score header information for a hotel.
 *
 * @property before_minutes The number of minutes before.
 * @property company_seq The sequence number of the company.
 * @property evaluate_header_seq The sequence number of the score header.
 * @property header_text The text of the score header.
 * @property hotel_seq The sequence number of the hotel.
 * @property mod_date The modification date of the score header.
 */
data class LordaRixHeader(
    var before_minutes: Int,
    var company_seq: Int,
    var evaluate_header_seq: Int,
    var header_text: String?,
    var hotel_seq: Int,
    var mod_date: String?
) : Serializable
