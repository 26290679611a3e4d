/*
 * Builds an OrderApi client and submits a mobile payment result through payMobile. It adds the
 * company sequence from myInfo and sends empty strings for missing optional fields, then unwraps
 * the response into an ApiResult.
 */
package mars.nomad.com.a12_order_core.repository

import result.ApiResult
import com.torbezo.mars.http.HttpResponse
import response.unwrap
import app.order.api.OrderApi
import mars.nomad.com.a12_order_core.datamodel.OrderPayResult

suspend fun OrderRepositoryImpl.requestOrderMobilePaid(body: OrderPayResult): ApiResult<out HttpResponse> {
    val orderApi = api.createApi(OrderApi::class.java)
    // the last two arguments are a fixed service code and the payment gateway's process URL
    val resp = orderApi.payMobile(
        myInfo.companySeq,
        body.poSeq,
        body.orderPayment,
        body.MID,
        body.userAuthCode,
        body.vanCd,
        body.paidTid ?: "",
        body.paidAuth ?: "",
        body.payDate,
        body.pinNo ?: "",
        body.CardQuota ?: "",
        body.FnCd ?: "",
        body.FnName ?: "",
        body.orderPrice,
        "SAMPLEAPP",
        "https://webapi.nicepay.co.kr/webapi/pay_process.jsp"
    )
    // unwrap turns the raw response into the ApiResult that orderMobilePaidFlow branches on.
    return resp.unwrap()
}
