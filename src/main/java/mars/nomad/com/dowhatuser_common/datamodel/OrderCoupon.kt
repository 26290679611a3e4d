/*
 * Links a coupon sequence number to the item it targets; both are required, with no defaults.
 */
package mars.nomad.com.dowhatuser_common.datamodel

import java.io.Serializable

data class OrderCoupon(
        var targetItem: Int,
        var couponSeq: Int
) : Serializable {
    override fun toString(): String {
        return "OrderCoupon(targetItem=$targetItem, couponSeq=$couponSeq)"
    }

}
