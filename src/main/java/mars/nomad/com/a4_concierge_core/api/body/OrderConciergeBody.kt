/*
 * Builds the JSON order payload for a concierge order. Each Concierge2020 entry assigned to items
 * is turned into an order-item object. These objects are wrapped together with the coupon list and
 * serialized with Gson. Any exception during conversion or serialization is logged, and the method
 * returns an empty string instead of a payload.
 */
package mars.nomad.com.a4_concierge_core.api.body

import com.google.gson.Gson
import mars.nomad.com.a12_order_core.datamodel.OrderCoupon
import mars.nomad.com.a12_order_core.entity.OrderOption
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import logging.ErrorLogger
import java.io.Serializable

data class OrderConciergeBody(val payload: String,
                              val memo: String? = "",
                              val delivery: Int? = 0,
                              val payType: String? = "",
                              val paySeq: Int? = 0,
                              val coupon: List<OrderCoupon>? = arrayListOf(),
) : Serializable {

    /**
     * This is not a constructor property, so it is left out of equals, hashCode, toString and
     * copy. It must be set before getOrderPayload is called, or the payload carries an empty item
     * list.
     */
    var items: List<Concierge2020>? = null

    fun getOrderPayload(): String {
        try {
            val orderItems = arrayListOf<Concierge2020.OrderItemConcierge>()

            items?.run {
                forEach {
                    // A missing concierge_type becomes an empty string, and option wrappers are
                    // converted through OrderOption.getOrderOptionList.
                    val orderItemConcierge = Concierge2020.OrderItemConcierge(
                        it.concierge_type ?: "",
                        it.concierge_seq,
                        it.orderCount,
                        it.in_charge_department,
                        it.concierge_name,
                        it.price,
                        it.waiting_period,
                        it.complete_period,
                        it.delay_period,
                        it.file_path_list,
                        it.orderFreeCount,
                        OrderOption.getOrderOptionList(it.optionWrapList),
                        it.perNightCountForOrder
                    )
                    orderItems.add(orderItemConcierge)
                }
            }

            // The first constructor parameter keeps its default value
            val orderPayload = Concierge2020.OrderPayloadConcierge(items = orderItems, coupon = coupon
                ?: arrayListOf())


            val gson = Gson()


            return gson.toJson(orderPayload)
        } catch (e: Exception) {
            ErrorLogger.instance.logError(e)
            // An empty string tells callers that building the payload failed, and the exception
            // itself is only logged.
            return ""
        }
    }
}
