package mars.nomad.com.a12_order_core.repository

import response.unwrap
import app.order.api.OrderApi

// Sends the cancel request for the given order and unwraps the server response.
class CancelOrderCall(
    private val repo: OrderRepositoryImpl,
    private val orderSeq: Int
) {
    /**
     * The literal comparison is always false, so isCondo is always sent as 0 here.
     */
    suspend operator fun invoke() = repo.api.createApi(OrderApi::class.java).postCancelOrder(
        companySeq = repo.myInfo.companySeq, hotelSeq = repo.myInfo.hotelSeq,
        topic = repo.myInfo.roomKey, orderSeq = orderSeq,
        authCode = repo.myInfo.authCode,
        // 1 only in the parasparaCondo app build
        isCondo = if ("dowhatUser" == "parasparaCondo") 1 else 0
    ).unwrap()
}
