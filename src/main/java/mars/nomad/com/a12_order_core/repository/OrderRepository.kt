/*
 * Declares the order calls as Flows: paged order history for a target type, cancellation by id,
 * and the check-out total as CheckOutInfoUser. It also covers mobile payment, whose setup yields
 * an Int and whose paid result is reported through either a plain call or a Sanha one.
 */
package mars.nomad.com.a12_order_core.repository

import kotlinx.coroutines.flow.Flow
import mars.nomad.com.a12_order_core.datamodel.OrderHistory
import mars.nomad.com.a12_order_core.datamodel.OrderPayResult
import mars.nomad.com.a12_order_core.entity.CheckOutInfoUser

/** 주문 이력, 주문 취소, 체크아웃 금액과 모바일 결제: each call is a cold flow that fails with the server's error. */
interface OrderRepository {
    fun getOrderHistory(targetType: Int, page: Int): Flow<List<OrderHistory>>
    fun setOrderMobilePay(): Flow<Int>
    fun cancelOrder(id: Int): Flow<Unit>
    fun getTotalPrice(): Flow<CheckOutInfoUser>
    fun getOrderMobilePaid(result: OrderPayResult): Flow<Unit>
    fun getOrderMobilePaidSanha(result: OrderPayResult): Flow<Unit>
}
