/*
 * Requests one page of order history, combining the stored session values (company, hotel, room
 * key, auth code) with the caller's target type and page number.
 */
package mars.nomad.com.a12_order_core.repository

import response.unwrap
import com.torbezo.al4_languagepack.value.LanguageUtils
import app.order.api.OrderApi

// Requests one page of the order history and unwraps the server response.
class HistoryCall(
    private val repo: OrderRepositoryImpl,
    private val targetType: Int,
    private val page: Int
) {
    /**
     * A missing customer is sent as customerSeq 0. showRefuse is always 1. The language comes from
     * LanguageUtils with no explicit language passed.
     */
    suspend operator fun invoke() = repo.api.createApi(OrderApi::class.java)
        .fetchOrderHistory(
            companySeq = repo.myInfo.companySeq,
            hotelSeq = repo.myInfo.hotelSeq,
            topic = repo.myInfo.roomKey,
            customerSeq = repo.myInfo.getCustomer()?.customer_seq ?: 0,
            targetType = targetType,
            page = page,
            langType = LanguageUtils.getLanguageDisplayName(lang = null),
            authCode = repo.myInfo.authCode,
            showRefuse = 1
        ).unwrap()
}
