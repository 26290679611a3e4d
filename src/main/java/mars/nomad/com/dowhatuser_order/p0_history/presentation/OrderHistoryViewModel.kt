/*
 * Exposes order actions as cold flows that run on the IO dispatcher and start only when collected:
 * cancelling an order, reading the checkout total, and paging through order history. Paging is the
 * only path that keeps state: it moves currentPage and writes the orders state flow, and the Unit
 * it emits tells the caller to read that state. Use-case failures reach the collector.
 */
package mars.nomad.com.dowhatuser_order.p0_history.presentation

import androidx.lifecycle.ViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.a12_order_core.datamodel.OrderHistory
import mars.nomad.com.global.PushNotifier
import app.order.CheckOutInfoUseCase
import app.order.OrderCancelUseCase
import app.order.OrderHistoryUseCase

class OrderHistoryViewModel(
    val pushUtil: PushNotifier<Any>,
    private val useCaseGetOrderHistory: OrderHistoryUseCase,
    private val useCaseCancelOrder: OrderCancelUseCase,
    private val useCaseGetTotalPrice: CheckOutInfoUseCase,
) : ViewModel() {
    private var currentPage = 0


    private val orders = MutableStateFlow<List<OrderHistory>>(listOf())

    /**
     * Same flow instance as orders, so it reflects every assignment made here.
     */
    val ordersSnapshot = orders

    /**
     * Emits one Unit for each value the cancel use case produces.
     */
    fun cancelOrder(orderSeq : Int) = flow {
        useCaseCancelOrder.invoke(orderSeq)
            .catch {
                throw it
            }
            .collect {
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    fun getTotalPrice() = flow {
        useCaseGetTotalPrice.invoke()
            .catch {
                throw it
            }
            .collect {
                // Forwards only the total_price of each checkout result.
                emit(it.total_price)
            }
    }.flowOn(Dispatchers.IO)

    //첫 페이지면 목록을 교체하고, 아니면 현재 목록의 사본 뒤에 추가
    fun loadOrderHistory(
        type : Int,
        isFirst: Boolean
    ) = flow {
        // Page numbering restarts at 1 on a first load and otherwise advances by one; the counter
        // moves before the request and steps back if it fails, so that page is asked for again.
        currentPage =
            (if (isFirst) {
                1
            } else {
                currentPage + 1
            })

        useCaseGetOrderHistory.invoke(type, currentPage)
            .catch {
                // A first load is not rolled back because the next first load resets the counter
                // to 1.
                if (!isFirst) currentPage--
                throw it
            }.collect {
                if (isFirst) {
                    orders.value = it
                } else {
                    // With 20 held items and a 20-item page the new list has 40; an empty page
                    // gives an equal list, which the state flow does not re-emit.
                    val currentOrders = ordersSnapshot.copyFlowValues {
                            item -> item.copy()
                    }.toMutableList()
                    currentOrders.addAll(it)
                    orders.value = currentOrders
                }
                // Signals that orders now holds this page.
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)
}
