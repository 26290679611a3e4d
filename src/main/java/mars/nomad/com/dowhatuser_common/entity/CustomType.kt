/*
 * Serializable, immutable record of one custom type; every field is required, with no defaults.
 */
package mars.nomad.com.dowhatuser_common.entity

import java.io.Serializable

data class CustomType(
        val type_seq: Int,
        val type_name: String,
        val type_target: String,
        val emoticon: String,
        val order_num: Int
) : Serializable
