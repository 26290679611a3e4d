package mars.nomad.com.a12_order_core.repository

import response.ResponseUnwrapper
import result.ApiResult
import orderapi.OrderApi
import mars.nomad.com.a12_order_core.api.OrderMobilePayResponse

/** 모바일 결제 설정 API 요청 */
internal suspend fun OrderRepositoryImpl.setOrderMobilePayRequest(): ApiResult<OrderMobilePayResponse> {
    val orderApi = api.create(OrderApi::class.java)
    // Only the user id is sent here, unlike the total price request.
    val response = orderApi.setOrderMobilePay(
        myInfo.getUserId()
    )
    return ResponseUnwrapper.toApiResult(response)
}
