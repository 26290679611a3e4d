/*
 * Door-lock code stored as a LitePal row that is also Serializable; code_type and code_key must be
 * given, while the five group strings default to empty.
 */
package mars.nomad.com.a11_iot_core.entity

import java.io.Serializable

import org.litepal.crud.DataSupport

data class DoorlockCodeData(
    val code_type: String,
    val code_key: String,
    val group_a: String = "",
    val group_b: String = "",
    val group_c: String = "",
    val group_d: String = "",
    val group_e: String = ""
) : DataSupport(), Serializable
