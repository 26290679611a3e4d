/*
 * Coupon data naming a target item and a coupon seq; both default to 0 and may also be null.
 */
package mars.nomad.com.a12_order_core.datamodel

import java.io.Serializable

data class OrderCoupon (
    var targetItem : Int? = 0,
    var couponSeq : Int? = 0,
) : Serializable
