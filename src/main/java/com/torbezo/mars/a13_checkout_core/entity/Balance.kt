/*
 * Holds a currency code, a Float amount and an Int digit field, all immutable and
 * Java-serializable.
 */
package com.torbezo.mars.a13_checkout_core.entity

import java.io.Serializable

data class Balance(
    val CURNCY_CODE: String,
    val BAL_AMT: Float,
    val FLOATING_DIGIT: Int
) : Serializable
