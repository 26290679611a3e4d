/*
 * Declares Retrofit suspend calls for mobile payment, price totals, order history and order
 * cancellation, all sent form-encoded. payMobile, payMobileSanha and postCancelOrder return the
 * generic HttpResponse, while the rest return dedicated response types. The interface keeps no
 * state, and nothing in it fixes an order between the payment calls.
 */
package app.order.api

import com.torbezo.mars.http.HttpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HTTP
import retrofit2.http.POST
import mars.nomad.com.a12_order_core.api.OrderHistoryResponse
import mars.nomad.com.a12_order_core.api.OrderMobilePayResponse
import mars.nomad.com.a12_order_core.api.TotalPriceUserResponse

interface OrderApi {

    /**
     * Sends only companySeq and carries no hotel, topic or authCode field, unlike the other calls
     * here.
     */
    @FormUrlEncoded
    @POST("/api/pay/ready")
    suspend fun setOrderMobilePay(
        @Field("companySeq") companySeq: String
    ): OrderMobilePayResponse

    @FormUrlEncoded
    @POST("/api/pay/result")
    suspend fun payMobile(
        @Field("companySeq") companySeq: String,
        @Field("poSeq") poSeq: Int,
        @Field("PayMethod") payMethod: String,
        @Field("MID") MID: String,
        @Field("userAuthCode")userAuthCode: String,
        @Field("vanCd") vanCd: String,
        @Field("TID") TID: String,
        @Field("AuthCode") AuthCode: String,
        @Field("AuthDate") AuthDate: String,
        @Field("pinNo") pinNo: String,
        @Field("CardQuota") CardQuota: String,
        @Field("FnCd") FnCd: String,
        @Field("FnName") FnName: String,
        @Field("Amt") Amt: String,
        @Field("pmsTyps") pmsTyps: String,
        @Field("nextAppURL") nextAppURL: String
    ): HttpResponse


    /**
     * Takes the same fields as payMobile and differs only in path.
     */
    @FormUrlEncoded
    @POST("/api/pay/result/sanha")
    suspend fun payMobileSanha(
        @Field("companySeq") companySeq: String,
        @Field("poSeq") poSeq: Int,
        @Field("PayMethod") payMethod: String,
        @Field("MID") MID: String,
        @Field("userAuthCode")userAuthCode: String,
        @Field("vanCd") vanCd: String,
        @Field("TID") TID: String,
        @Field("AuthCode") AuthCode: String,
        @Field("AuthDate") AuthDate: String,
        @Field("pinNo") pinNo: String,
        @Field("CardQuota") CardQuota: String,
        @Field("FnCd") FnCd: String,
        @Field("FnName") FnName: String,
        @Field("Amt") Amt: String,
        @Field("pmsTyps") pmsTyps: String,
        @Field("nextAppURL") nextAppURL: String
    ): HttpResponse

    /**
     * Takes the same four identifying fields as the checkout calls, with companySeq and hotelSeq
     * as Strings.
     */
    @FormUrlEncoded
    @POST("/api/checkout/price")
    suspend fun getTotalPrice(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("topic") topic: String,
        @Field("authCode") authCode: String
    ): TotalPriceUserResponse

    /**
     * customerSeq, targetType, page and showRefuse are Int fields sent as decimal text. showRefuse
     * is an Int rather than a Boolean, so the caller picks the numeric flag value.
     */
    @FormUrlEncoded
    @POST("/api/tablet/list/order")
    suspend fun fetchOrderHistory(
        @Field("companySeq")companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("topic") topic: String,
        @Field("customerSeq") customerSeq: Int,
        @Field("targetType") targetType: Int,
        @Field("page") page: Int,
        @Field("langType") langType: String,
        @Field("authCode") authCode: String,
        @Field("showRefuse") showRefuse : Int
    ): OrderHistoryResponse


    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/tablet/order", hasBody = true)
    suspend fun postCancelOrder(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("topic") topic: String,
        @Field("orderSeq") orderSeq: Int,
        @Field("authCode") authCode: String,
        @Field("isCondo") isCondo: Int
    ): HttpResponse

}
