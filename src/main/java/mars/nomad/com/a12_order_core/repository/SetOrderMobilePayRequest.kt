package mars.nomad.com.a12_order_core.repository

import response.ResponseUnwrapper
import result.ApiResult
import app.order.api.OrderApi
import mars.nomad.com.a12_order_core.api.OrderMobilePayResponse

/** 모바일 결제 설정 API 요청 */
internal suspend fun OrderRepositoryImpl.setOrderMobilePayRequest(): ApiResult<OrderMobilePayResponse> {
    val orderApi = api.createApi(OrderApi::class.java)
    // Only the company is sent here, unlike the total price request.
    val response = orderApi.setOrderMobilePay(
        myInfo.companySeq
    )
    return ResponseUnwrapper.toApiResult(response)
}
