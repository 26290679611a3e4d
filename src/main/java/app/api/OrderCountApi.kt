/*
 * Declares one form-encoded POST that fetches the tablet order count for a topic, customer and
 * auth code.
 */
package app.api

import mars.nomad.com.dowhatuser_common.api.DoWhatOrderCountResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OrderCountApi {
    /**
     * The Int customerSeq is sent as decimal text, so 42 becomes customerSeq=42.
     */
    @FormUrlEncoded
    @POST("/api/tablet/list/order/count")
    suspend fun getOrderCount(
        @Field("topic") topic: String,
        @Field("customerSeq") customerSeq: Int,
        @Field("authCode") authCode: String
    ): DoWhatOrderCountResponse
}
