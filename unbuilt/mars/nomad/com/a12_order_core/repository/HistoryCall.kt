package mars.nomad.com.a12_order_core.repository

import response.unwrap
import com.torbezo.al4_languagepack.value.getLanguageDisplayName
import orderapi.OrderApi

// Requests one page of the order history and unwraps the server response.
class HistoryCall(
    private val repo: OrderRepositoryImpl,
    private val targetType: Int,
    private val page: Int
) {
    /**
     * A missing customer record sends customer_seq 0 instead of failing. The language is taken
     * from getLanguageDisplayName with no explicit language.
     */
    suspend operator fun invoke() = repo.api.createService(OrderApi::class.java)
        .fetchOrderHistory(
            token = repo.myInfo.getAccessToken(),
            userId = repo.myInfo.getUserId(),
            orderSessionKey = repo.myInfo.getSessionKey(),
            customerSeq = repo.myInfo.getCustomerData()?.customer_seq ?: 0,
            targetType = targetType,
            pageNum = page,
            lang = getLanguageDisplayName(language = null),
            deviceId = repo.myInfo.getDeviceId(),
            pathDocKey = 1
        ).unwrap()
}
