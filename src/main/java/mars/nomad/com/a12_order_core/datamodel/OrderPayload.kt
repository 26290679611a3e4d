/*
 * Serializable holder for an order's target type, an untyped target key and a coupon list, with
 * companion constants for the two target type strings.
 */
package mars.nomad.com.a12_order_core.datamodel

import java.io.Serializable

data class OrderPayload(
        var targetType:String? = "",
        var targetKey:Any? = null,
        var couponList:List<OrderCoupon>? = ArrayList()
) : Serializable{
    companion object {
        const val ORDER_TARGET_CONCIERGE = "SMARTORDER"
        const val ORDER_TARGET_ROOMSERVICE = "ROOMSERVICE"
    }

    /**
     * Prints under the fixed label OrderRoomServiceWrapper whatever targetType holds, and shows
     * null fields as null.
     */
    override fun toString(): String {
        return "OrderRoomServiceWrapper{" +
                "targetType='" + targetType + '\''.toString() +
                ", couponList=" + couponList +
                ", targetKey=" + targetKey +
                '}'.toString()
    }
}
