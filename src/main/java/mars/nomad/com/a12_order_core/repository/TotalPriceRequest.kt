/*
 * Builds OrderApi and fetches the total price for the current company, hotel, room key and auth
 * code, then converts the raw response into an ApiResult.
 */
package mars.nomad.com.a12_order_core.repository

import response.ResponseUnwrapper
import result.ApiResult
import app.order.api.OrderApi
import mars.nomad.com.a12_order_core.api.TotalPriceUserResponse

/** 총 금액 관련 API 요청 */
internal suspend fun OrderRepositoryImpl.totalPriceRequest(): ApiResult<TotalPriceUserResponse> {
    val orderApi = api.createApi(OrderApi::class.java)
    val response = orderApi.getTotalPrice(
        myInfo.companySeq,
        myInfo.hotelSeq,
        myInfo.roomKey,
        myInfo.authCode
    )
    return ResponseUnwrapper.toApiResult(response)
}
