package com.torbezo.mars.a14_evaluate_core.entity

import java.io.Serializable

/**
 * Represents a hotel score category.
 *
 * @property category_name The name of the category.
 * @property category_status The status of the category.
 * @property company_seq The sequence number of the company.
 * @property evaluate_category_seq The sequence number of the evaluation category.
 * @property hotel_seq The sequence number of the hotel.
 * @property mod_date The modification date of the category.
 * @property order_num The order number of the category.
 * @property reg_date The registration date of the category.
 */
data class LordaRixCategory(
    var category_name: String?,
    var category_status: Int,
    var company_seq: Int,
    var evaluate_category_seq: Int,
    var hotel_seq: Int,
    var mod_date: String?,
    var order_num: Int,
    var reg_date: String?
) : Serializable
