package mars.nomad.com.a12_order_core.repository

import response.unwrap
import orderapi.OrderApi

// Sends the cancel request for the given order and unwraps the server response.
class CancelOrderCall(
    private val repo: OrderRepositoryImpl,
    private val orderSeq: Int
) {
    /**
     * The literal comparison is always false, so pathDocKey is always sent as 0 here, unlike the
     * history request, which sends 1.
     */
    suspend operator fun invoke() = repo.api.createService(OrderApi::class.java).postCancelOrder(
        token = repo.myInfo.getAccessToken(), userId = repo.myInfo.getUserId(),
        orderSessionKey = repo.myInfo.getSessionKey(), orderSeq = orderSeq,
        deviceId = repo.myInfo.getDeviceId(),
        // 1 only in the parasparaCondo app build
        pathDocKey = if ("dowhatUser" == "parasparaCondo") 1 else 0
    ).unwrap()
}
