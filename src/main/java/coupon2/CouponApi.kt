/*
 * Declares Retrofit endpoints for coupons and vouchers: lists of user, app and company coupons,
 * several ways to redeem a coupon, adding a coupon by code, and voucher details. Every call is a
 * suspend function. Most send form-encoded fields, and every seq or id is sent as a String.
 */
package coupon2

import com.torbezo.mars.dowhatuser_coupon_core.api.response.CouponListResponse
import com.torbezo.mars.dowhatuser_coupon_core.api.response.UserCouponListResponse
import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.dowhatuser_common.api.UserCouponResponse
import mars.nomad.com.dowhatuser_common.api.VocherDetailResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.PUT

interface CouponApi {

    /** 유저 쿠폰 리스트 받을 때 사용 */
    @FormUrlEncoded
    @POST("/api/main/coupon/list") // 유저 쿠폰 가져오기
    suspend fun getUserCouponList(
        @Field("companySeq") companySeq: String,
        @Field("langType") langType: String,
        @Field("authCode") authCode: String,
        @Field("isUse") isUse: String,
    ): UserCouponResponse

    /** 앱 쿠폰 리스트 가져오기 */
    @FormUrlEncoded
    @POST("/api/main/coupon/list/app")
    suspend fun getAppCouponList(
        @Field("langType") langType: String,
        @Field("companySeq") companySeq: String
    ): CouponListResponse

    /** 쿠폰 리스트를 가져오는 API */
    @FormUrlEncoded
    @POST("/api/main/coupon/list")
    suspend fun getCouponList(
        @Field("companySeq") companySeq: String,
        @Field("authCode") authCode: String,
        @Field("langType") langType: String
    ): CouponListResponse

    /** 쿠폰 사용하기 */
    @FormUrlEncoded
    @PUT("/api/coupon/use")
    suspend fun useCoupon(
        @Field("companySeq") companySeq: String,
        @Field("authCode") authCode: String,
        @Field("customerCouponSeq") customerCouponSeq: String,
        @Field("couponSeq") couponSeq: String
    ): HttpResponse

    /** 체크인 없이 쿠폰 사용하기 */
    @FormUrlEncoded
    @PUT("/api/coupon/use/withoutcheckin")
    suspend fun useCouponWithoutCheckIn(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("customerCouponSeq") customerCouponSeq: String,
        @Field("couponSeq") couponSeq: String,
        @Field("userId") userId: String
    ): HttpResponse

    /** 비밀번호로 쿠폰 사용하기 */
    @FormUrlEncoded
    @POST("/api/coupon/use/pwd")
    suspend fun useCouponWithPassword(
        @Field("companySeq") companySeq: String,
        @Field("couponSeq") couponSeq: String,
        @Field("pwd") pwd: String
    ): HttpResponse

    /** 바우처 리스트 */
    @FormUrlEncoded
    @POST("/api/app/voucher/list")
    suspend fun getVoucherDetail(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("customerSeq") customerSeq: String
    ): VocherDetailResponse

    /** 회사 쿠폰 리스트 가져오기 */
    @POST("/api/main/coupon/list/company")
    suspend fun getCompanyCouponList(): UserCouponListResponse

    /** 쿠폰 추가하기 */
    @FormUrlEncoded
    @POST("/api/app/user/coupon/add")
    suspend fun addCoupon(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("certCouponCode") certCouponCode: String
    ): HttpResponse

}
