/*
 * Declares Retrofit suspend endpoints on a shared base URL: three GET reads that send companySeq,
 * authCode and langType as query parameters, and four form-encoded POSTs that send a restaurant
 * log and list or download coupons for a userId. Callers await each one from a coroutine. Each
 * call decodes its reply into HttpResponse or into one of the restaurant-core response classes.
 */
package restaurant.service

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a7_restaurant_core.api.GetRestaurantCouponListResponse
import mars.nomad.com.a7_restaurant_core.api.UserRestaurantResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RestaurantApi {

    @POST("/api/tablet/restaurant/log")
    @FormUrlEncoded
    suspend fun postRestaurantLog(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("restaurantSeq") restaurantSeq: String
    ): HttpResponse

    /**
     * All four values are non-null Strings, so each is always appended to the URL query.
     */
    @GET("/api/hotel/restaurant")
    suspend fun fetchRestaurants(
        @Query("companySeq") companySeq: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String,
        @Query("categorySeq") categorySeq: String
    ): UserRestaurantResponse

    /**
     * Sends the same query set as fetchRestaurants without categorySeq and decodes into the same
     * UserRestaurantResponse type.
     */
    @GET("/api/hotel/restaurant/category")
    suspend fun fetchRestaurantCategories(
        @Query("companySeq") companySeq: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String
    ): UserRestaurantResponse

    /**
     * Retrofit substitutes restaurant_seq into {restaurant_seq} and URL-encodes it by default; for
     * example, "12" gives /api/hotel/restaurant/12 plus the three query values.
     */
    @GET("/api/hotel/restaurant/{restaurant_seq}")
    suspend fun fetchRestaurant(
        @Path("restaurant_seq") restaurant_seq: String,
        @Query("companySeq") companySeq: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String
    ): UserRestaurantResponse

    /**
     * restaurantSeq is an Int, and Retrofit writes its string form into the form body alongside
     * the String fields.
     */
    @FormUrlEncoded
    @POST("/api/app/restaurant/coupon/list")
    suspend fun fetchCouponList(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("langType") langType: String,
        @Field("restaurantSeq") restaurantSeq: Int,
        @Field("userId") userId: String
    ): GetRestaurantCouponListResponse


    /**
     * Sends a single coupon's Int couponSeq with the hotel and user identifiers as form fields;
     * the reply is read only as a generic HttpResponse.
     */
    @POST("/api/app/user/restaurant/coupon/download")
    @FormUrlEncoded
    suspend fun downloadCoupon(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("couponSeq") couponSeq: Int,
        @Field("userId") userId: String
    ): HttpResponse

    /**
     * Unlike downloadCoupon, this call sends coupons in a single String field, couponSeqs, rather
     * than as an Int couponSeq.
     */
    @POST(" /api/app/user/restaurant/all/coupon/download")
    @FormUrlEncoded
    suspend fun downloadAllCoupons(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("couponSeqs") couponSeqs: String,
        @Field("userId") userId: String
    ): HttpResponse
}
