/*
 * Sends the same request as requestOrderMobilePaid, but to payMobileSanha. The company sequence
 * comes from myInfo, null optional fields such as paidTid or pinNo go as empty strings, and the
 * unwrapped ApiResult is returned.
 */
package mars.nomad.com.a12_order_core.repository

import result.ApiResult
import com.torbezo.mars.http.HttpResponse
import response.unwrap
import app.order.api.OrderApi
import mars.nomad.com.a12_order_core.datamodel.OrderPayResult

suspend fun OrderRepositoryImpl.requestOrderMobilePaidSanha(body: OrderPayResult): ApiResult<out HttpResponse> {
    val orderApi = api.createApi(OrderApi::class.java)
    // the last two arguments are a fixed service code and the payment gateway's process URL
    val resp = orderApi.payMobileSanha(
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
    // The result has the same ApiResult type as the non-Sanha request, so callers can branch on it
    // alike.
    return resp.unwrap()
}
