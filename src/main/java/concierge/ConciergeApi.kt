/*
 * Declares the Retrofit endpoints for hotel concierge features: each suspend function is one HTTP
 * call whose response body is converted into its declared return type. POST calls marked
 * @FormUrlEncoded send their @Field2 arguments as a form body, while GET calls send @Query
 * arguments in the URL. Every call carries companySeq and authCode, and every call under
 * /api/tablet also carries hotelSeq and topic. Because each path begins with a slash, Retrofit
 * resolves it against the host root of the base URL, dropping any path segments the base URL has.
 */
package concierge

import com.torbezo.mars.http.HttpResponse
import retrofit2.http.Field as Field2
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import mars.nomad.com.a4_concierge_core.api.Concierge2020Response
import mars.nomad.com.a4_concierge_core.api.ConciergeUsageResponse
import mars.nomad.com.a4_concierge_core.api.ConciergeUserCategoryResponse
import mars.nomad.com.a4_concierge_core.api.ConciergeUserItemListResponse
import mars.nomad.com.a4_concierge_core.api.UserGreenCardResponse
import mars.nomad.com.dowhatuser_common.api.OrderQueueResponse

interface ConciergeApi {

    @FormUrlEncoded
    @POST("/api/tablet/greencard")
    suspend fun sendGreenCard(
        @Field2("companySeq") companySeq: String,
        @Field2("hotelSeq") hotelSeq: String,
        @Field2("topic") topic: String,
        @Field2("payload") payload: String,
        @Field2("authCode") authCode: String
    ): HttpResponse

    @FormUrlEncoded
    @POST("/api/tablet/reserve")
    suspend fun reserve(
        @Field2("companySeq") companySeq: String,
        @Field2("hotelSeq") hotelSeq: String,
        @Field2("topic") topic: String,
        @Field2("payload") payload: String,
        @Field2("memo") memo: String,
        @Field2("authCode") authCode: String,
        @Field2("paymentType") paymentType: String,
        @Field2("poSeq") poSeq: String,
        @Field2("loginId") loginId: String,
        @Field2("positionData") positionData: String?,
        @Field2("isCondo") isCondo: Int?,
        @Field2("fromDevice") fromDevice: String
    ): HttpResponse

    @GET("/api/hotel/concierge/category")
    suspend fun getConciergeCategories(
        @Query("companySeq") companySeq: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String
    ): ConciergeUserCategoryResponse

    /**
     * Unlike reserve and orderConcierge, it has no positionData field, and it returns an
     * OrderQueueResponse instead of a bare HttpResponse.
     */
    @FormUrlEncoded
    @POST("/api/tablet/immediate")
    suspend fun immediate(
        @Field2("companySeq") companySeq: String,
        @Field2("hotelSeq") hotelSeq: String,
        @Field2("topic") topic: String,
        @Field2("payload") payload: String,
        @Field2("memo") memo: String,
        @Field2("authCode") authCode: String,
        @Field2("paymentType") paymentType: String,
        @Field2("poSeq") poSeq: String,
        @Field2("loginId") loginId: String,
        @Field2("isCondo") isCondo: Int?,
        @Field2("fromDevice") fromDevice: String
    ): OrderQueueResponse

    /**
     * itemSeqs travels as a single form value, so the server gets exactly the text the caller
     * built.
     */
    @FormUrlEncoded
    @POST("/api/tablet/concierge/check")
    suspend fun checkConcierge(
        @Field2("companySeq") companySeq: String,
        @Field2("hotelSeq") hotelSeq: String,
        @Field2("topic") topic: String,
        @Field2("authCode") authCode: String,
        @Field2("itemSeqs") itemSeqs: String
    ): ConciergeUsageResponse

    /**
     * Requires positionData and adds useRobot, both sent as text; only isCondo may be left out.
     */
    @FormUrlEncoded
    @POST("/api/tablet/concierge")
    suspend fun orderConcierge(
        @Field2("companySeq") companySeq: String,
        @Field2("hotelSeq") hotelSeq: String,
        @Field2("topic") topic: String,
        @Field2("payload") payload: String,
        @Field2("authCode") authCode: String,
        @Field2("memo") memo: String,
        @Field2("paymentType") paymentType: String,
        @Field2("poSeq") poSeq: String,
        @Field2("loginId") loginId: String,
        @Field2("useRobot") useRobot: String,
        @Field2("positionData") positionData: String,
        @Field2("isCondo") isCondo: Int?,
        @Field2("fromDevice") fromDevice: String
    ): OrderQueueResponse

    /**
     * categorySeq is an Int, written into the query string as its decimal text.
     */
    @GET("/api/hotel/concierge")
    suspend fun getConciergeItems(
        @Query("companySeq") companySeq: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String,
        @Query("categorySeq") categorySeq: Int
    ): ConciergeUserItemListResponse

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/tablet/order/tm", hasBody = true)
    suspend fun deleteTmOrder(
        @Field2("companySeq") companySeq: String,
        @Field2("hotelSeq") hotelSeq: String,
        @Field2("conciergeSeq") conciergeSeq: Int,
        @Field2("topic") topic: String,
        @Field2("customerSeq") customerSeq: Int,
        @Field2("authCode") authCode: String
    ): HttpResponse

    @FormUrlEncoded
    @POST("/api/tablet/dnd")
    suspend fun setDoNotDisturb(
        @Field2("companySeq") companySeq: String,
        @Field2("hotelSeq") hotelSeq: String,
        @Field2("topic") topic: String,
        @Field2("payload") payload: String,
        @Field2("authCode") authCode: String
    ): HttpResponse

    @GET("/api/hotel/greencard")
    suspend fun getGreenCard(
        @Query("companySeq") companySeq: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String
    ): UserGreenCardResponse

    /**
     * The seq argument replaces {SEQ} in the path, and Retrofit URL-encodes it because encoded is
     * left false.
     */
    @GET("/api/hotel/concierge/{SEQ}")
    suspend fun getConcierge2020(
        @Path(value = "SEQ") seq: String,
        @Query("companySeq") companySeq: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String
    ): Concierge2020Response
}
