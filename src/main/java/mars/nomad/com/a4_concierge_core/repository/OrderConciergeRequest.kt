package mars.nomad.com.a4_concierge_core.repository

import response.ResponseUnwrapper
import mars.nomad.com.a4_concierge_core.api.body.OrderConciergeBody

/**
 * Missing memo is sent as empty text, and missing paySeq or delivery as "0"; the empty position,
 * 0 and "APP" arguments are fixed for every order. The payload is built from the body's items.
 */
internal suspend fun ConciergeRepositoryImpl.orderConciergeRequest(orderConciergeBody: OrderConciergeBody) =
    ResponseUnwrapper.unwrap(
        api.orderConcierge(
            myInfo.companySeq,
            myInfo.hotelSeq,
            myInfo.roomKey,
            orderConciergeBody.getOrderPayload(),
            myInfo.authCode,
            orderConciergeBody.memo ?: "",
            orderConciergeBody.payType ?: "",
            orderConciergeBody.paySeq?.toString() ?: "0",
            myInfo.loginUser?.login_id ?: "",
            orderConciergeBody.delivery?.toString() ?: "0",
            "",
            0,
            "APP"
        )
    )
