/*
 * Declares Retrofit suspend calls for a checkout flow. Each call is a form-encoded POST whose body
 * carries the parameter values under the names given in @Field. Three calls return dedicated
 * checkout response types and tryCheckout returns the generic HttpResponse. The interface keeps no
 * state and fixes no order between the calls.
 */
package app.checkout.api

import com.torbezo.mars.a13_checkout_core.api.CheckOutItemListResponse
import com.torbezo.mars.a13_checkout_core.api.CheckOutOrderResponse
import com.torbezo.mars.a13_checkout_core.api.CheckOutValidateResponse
import com.torbezo.mars.http.HttpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CheckOutApi {
    @FormUrlEncoded
    @POST("/api/selfcheck/out/item/list")
    suspend fun getCheckoutItemList(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("topic") topic: String,
        @Field("authCode") authCode: String,
        @Field("langType") langType: String
    ): CheckOutItemListResponse


    @FormUrlEncoded
    @POST("/api/tablet/check/out/order")
    suspend fun checkoutOrder(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("topic") topic: String,
        @Field("authCode") authCode: String
    ): CheckOutOrderResponse

    /**
     * Unlike the other calls here, this sends only topic and authCode, with no company or hotel
     * fields.
     */
    @FormUrlEncoded
    @POST("/api/tablet/check/out/validate")
    suspend fun checkValidCheckout(
        @Field("topic") topic: String,
        @Field("authCode") authCode: String
    ): CheckOutValidateResponse

    /**
     * poSeq is an Int field, and Retrofit form-encodes it as its decimal text.
     */
    @FormUrlEncoded
    @POST("/api/tablet/check/out")
    suspend fun tryCheckout(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("topic") topic: String,
        @Field("authCode") authCode: String,
        @Field("poSeq") poSeq: Int
    ): HttpResponse
}
