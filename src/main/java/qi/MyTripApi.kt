/*
 * Retrofit interface for trip favourites. Reads are GETs with query parameters; the two deletes
 * carry form fields in a body. Retrofit only allows @Field on a DELETE declared through @HTTP with
 * hasBody = true, which is why those two use that form.
 */
package qi

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.dowhatuser_mytrip.data.api.MyTripDetailListResponse
import mars.nomad.com.dowhatuser_mytrip.data.api.MyTripListResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Query

/**
 * 내 여행: 즐겨찾기한 식당과 관광지, 호텔별 묶음과 한 호텔의 목록.
 */
interface MyTripApi {

    /**
     * Sends only page; unlike getDetailList, it sends no langType.
     */
    @GET("/api/my/trip/list")
    suspend fun getMainList(
        @Query("page") page: Int
    ): MyTripListResponse

    /**
     * companySeq and hotelSeq together identify the hotel whose favourites are listed; langType
     * and page are sent as query parameters.
     */
    @GET("/api/my/trip/detail")
    suspend fun getDetailList(
        @Query("companySeq") companySeq: String,
        @Query("hotelSeq") hotelSeq: String,
        @Query("langType") langType: String,
        @Query("page") page: Int
    ): MyTripDetailListResponse

    // 호텔의 즐겨찾기 전체 삭제
    @HTTP(method = "DELETE", path = "/api/my/trip/hotel", hasBody = true)
    @FormUrlEncoded
    suspend fun cancelHotel(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String
    ): HttpResponse

    // 즐겨찾기 한 건 삭제
    @HTTP(method = "DELETE", path = "/api/my/trip", hasBody = true)
    @FormUrlEncoded
    suspend fun cancelSingle(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("targetType") targetType: String,
        @Field("targetKey") targetKey: String
    ): HttpResponse
}
