/*
 * Prepares each history row in place, choosing the parsing and renaming by order type, then emits
 * the same list to the collector.
 */
package mars.nomad.com.a12_order_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a12_order_core.api.OrderHistoryResponse
import mars.nomad.com.a12_order_core.datamodel.OrderHistory

// Prepares each history entry for display and emits the list.
class HistoryEmit(
    private val collector: FlowCollector<List<OrderHistory>>,
    private val targetType: Int
) {
    suspend operator fun invoke(response: OrderHistoryResponse) {
        // The rows are changed in place, so the emitted list is the response's own list.
        response.orderList.forEach { row ->
            row.viewType = targetType

            // RESERVE rows go through the booking path, IMMEDIATE rows through their own parser,
            // and every other type through getOrderList.
            when (row.order_type) {
                "RESERVE" -> {
                    // Parses the contents into the row's booking.
                    row.getBookingList()
                    row.changeNameByLangBooking()
                    // Skips changeNameByLang, since reservation rows are already renamed by
                    // changeNameByLangBooking.
                    return@forEach
                }
                "IMMEDIATE" -> row.getOrderListIMMEDIATE()
                else -> row.getOrderList()
            }
            row.changeNameByLang()
        }
        collector.emit(response.orderList)
    }
}
