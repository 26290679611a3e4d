package com.torbezo.mars.a14_evaluate_core.entity

import java.io.Serializable

/**
 * Represents the evaluation score language information for a hotel.
 *
 * @property evaluate_name The name of the evaluation.
 * @property evaluate_seq The sequence number of the evaluation.
 * @property lang_type The language type of the evaluation.
 */
data class LordaRixLang(
    var evaluate_name: String?,
    var evaluate_seq: Int,
    var lang_type: String?
) : Serializable
