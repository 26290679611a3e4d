package mars.nomad.com.a4_concierge_core.repository

import response.ResponseUnwrapper
import mars.nomad.com.a4_concierge_core.api.body.OrderConciergeBody

/**
 * Missing memo is sent as empty text, and missing paySeq or delivery as "0"; the null, 0 and "APP"
 * arguments are fixed for every order.
 */
internal suspend fun ConciergeRepositoryImpl.orderConciergeRequest(orderConciergeBody: OrderConciergeBody) =
    ResponseUnwrapper.unwrap(
        api.placeConciergeOrder(
            myInfo.getUserSeq(),
            myInfo.getUseNatco(),
            myInfo.getOrderStoreSeq(),
            orderConciergeBody.orderPayload,
            myInfo.getStoreSeq(),
            orderConciergeBody.memo ?: "",
            orderConciergeBody.payType,
            orderConciergeBody.paySeq?.toString() ?: "0",
            null,
            orderConciergeBody.delivery?.toString() ?: "0",
            null,
            0,
            "APP"
        )
    )
