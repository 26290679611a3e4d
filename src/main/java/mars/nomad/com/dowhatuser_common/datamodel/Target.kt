/*
 * Mutable Serializable record tying a coupon to one target; only the name and type may be null.
 */
package mars.nomad.com.dowhatuser_common.datamodel

import java.io.Serializable

data class Target (
    var coupon_seq : Int,
    var target_key: Int,
    var target_name: String?,
    var target_type: String?
) : Serializable
