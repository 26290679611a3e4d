/*
 * Holds room service items, coupons, a memo and a delivery value as a Serializable object, and
 * builds a JSON string from them. Each item is mapped to an order item, the resulting list and the
 * coupons are wrapped in an order payload tagged "ROOMSERVICE", and Gson serializes it.
 */
package mars.nomad.com.a5_roomservice_core.body

import com.google.gson.Gson

import java.io.Serializable


import mars.nomad.com.a12_order_core.datamodel.OrderCoupon
import mars.nomad.com.a12_order_core.datamodel.OrderPayload
import mars.nomad.com.a12_order_core.entity.OrderOption
import mars.nomad.com.a5_roomservice_core.entity.RoomService

data class OrderRoomServiceBody(
    val items: List<RoomService>? = ArrayList(),
    val coupon: List<OrderCoupon>?= ArrayList(),
    val memo: String? = "",
    val delivery: Int? = 0
): Serializable{
    /**
     * Returns an empty string if items is null or any step throws.
     */
    fun getOrderPayload(): String = try{
        this.items?.map{
            // A null option list is treated as empty.
            val wrapList = it.optionWrapList ?: arrayListOf()
            // complete_period is parsed with toIntOrNull, so a non-numeric value becomes null
            // rather than throwing.
            RoomService.OrderItem(
                it.roomservice_seq,
                it.count,
                it.in_charge_department,
                it.roomservice_name,
                it.price,
                it.waiting_period,
                it.complete_period?.let { period -> period.toIntOrNull() },
                it.delay_period,
                OrderOption.getOrderOptionList(wrapList)
            )
        }?.run{
            // A null coupon list is sent as an empty list.
            val couponList = this@OrderRoomServiceBody.coupon ?: arrayListOf()
            OrderPayload("ROOMSERVICE", this, couponList)
        }?.run{
            Gson().toJson(this)
        } ?: ""
    } catch (e: Exception) {
        ""
    }
}
