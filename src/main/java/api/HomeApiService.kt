/*
 * Declares the home screen's Retrofit calls. Each one is a suspend function, so a caller awaits it
 * in a coroutine. A non-2xx response surfaces as an HttpException rather than a parsed body. Paths
 * start with a slash, so Retrofit resolves them against the host root of the base URL and drops
 * any path the base URL has. Each popup call carries a fixed type in its path, and Retrofit
 * appends the @Query values after it. In the form-encoded log call a null roomSeq is left out of
 * the body. Most lists are keyed by companySeq.
 */
package api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a2_home_core.api.CongestListResponse
import mars.nomad.com.a2_home_core.api.MemberPriceListResponse
import mars.nomad.com.a2_home_core.api.NoticeUser2020Response
import mars.nomad.com.a2_home_core.api.PopupEventResponse
import mars.nomad.com.a2_home_core.api.UserMainContentsResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The hotel home: main contents and their view log, notices, congestion, popups and member prices.
 * The hotel's lists are those of the guest's check-in (company and auth code) in the asked language.
 */
interface HomeApiService {

    /**
     * Every hotel list call here sends authCode; the popup calls do not.
     */
    @GET("/api/hotel/main/contents")
    suspend fun fetchMainContents(
        @Query("companySeq") companySeq: String,
        @Query("langType") langType: String,
        @Query("authCode") authCode: String
    ): UserMainContentsResponse

    /** One view of a main content, with its start and end as formatted times */
    @FormUrlEncoded
    @POST("/api/tablet/main/contents/log")
    suspend fun sendMainContentsLog(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("roomSeq") roomSeq: Int?,
        @Field("mainContentsSeq") mainContentsSeq: Int,
        @Field("startTime") startTime: String,
        @Field("endTime") endTime: String,
        @Field("cnt") cnt: Int,
        @Field("customerSeq") customerSeq: Int,
        @Field("roomKey") roomKey: String,
        @Field("authCode") authCode: String
    ): HttpResponse

    /**
     * Notices take the same company, language and auth-code keys as the main contents.
     */
    @GET("/api/hotel/notice")
    suspend fun fetchNotice(
        @Query("companySeq") companySeq: String,
        @Query("langType") langType: String,
        @Query("authCode") authCode: String
    ): NoticeUser2020Response

    /**
     * Congestion is the one list here that is looked up by hotelSeq instead of companySeq.
     */
    @GET("/api/hotel/congest")
    suspend fun findAllCongestItemByLang(
        @Query("hotelSeq") hotelSeq: String,
        @Query("langType") langType: String,
        @Query("authCode") authCode: String
    ): CongestListResponse

    /** The hotel's popups (type B), in eventList */
    @GET("/api/hotel/popup?type=B")
    suspend fun getPopupEventList(
        @Query("companySeq") companySeq: String,
        @Query("hotelSeq") hotelSeq: String,
        @Query("langType") langType: String
    ): PopupEventResponse

    /** DoWhat's own popups (type D), the same for every hotel, in dowhatEventList */
    @GET("/api/hotel/popup?type=D")
    suspend fun getDoWhatPopupEvent(@Query("langType") langType: String): PopupEventResponse

    /** Room-service prices for a condo member; isCondo is 1 in the condo build */
    @GET("/api/hotel/member/price")
    suspend fun servicePriceByMember(
        @Query("hotelSeq") hotelSeq: String,
        @Query("memberCode") memberCode: String,
        @Query("authCode") authCode: String,
        @Query("isCondo") isCondo: Int
    ): MemberPriceListResponse
}
