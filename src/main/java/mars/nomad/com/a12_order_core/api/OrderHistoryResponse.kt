/*
 * HTTP response holding the order history. orderList is a val that starts empty, so it can only be
 * filled in place.
 */
package mars.nomad.com.a12_order_core.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a12_order_core.datamodel.OrderHistory

class OrderHistoryResponse: HttpResponse(){
    // 주문 리스트
    val orderList : MutableList<OrderHistory> = mutableListOf()

    override fun toString(): String {
        return "OrderHistoryResponse(orderList=$orderList)"
    }
}
