/*
 * Retrofit suspend endpoints for hotel tours. The three reads are GETs keyed by companySeq,
 * authCode and langType, and each returns a UserTouristResponse. The view log is a form-encoded
 * POST that returns a plain HttpResponse.
 */
package tourapi

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a6_tour_core.api.UserTouristResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The hotel's tour and local-event endpoints, in the form of the restaurant ones: lists and detail
 * read by company, auth code and language; a view is logged for the hotel.
 */
interface TourApiService {

    @GET("/api/hotel/tour/category")
    suspend fun getTourCategory(
        @Query("companySeq") companySeq: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String
    ): UserTouristResponse

    /**
     * Narrows the list to one category. categorySeq is sent as a String.
     */
    @GET("/api/hotel/tour")
    suspend fun getTourList(
        @Query("companySeq") companySeq: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String,
        @Query("categorySeq") categorySeq: String
    ): UserTouristResponse

    /**
     * tourSeq fills the {tour_seq} path segment, which Retrofit URL-encodes by default.
     */
    @GET("/api/hotel/tour/{tour_seq}")
    suspend fun getTourDetail(
        @Path("tour_seq") tourSeq: String,
        @Query("companySeq") companySeq: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String
    ): UserTouristResponse

    @FormUrlEncoded
    @POST("/api/tablet/tour/log")
    suspend fun logTour(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("tourSeq") tourSeq: String
    ): HttpResponse
}
