/*
 * Declares the suspend Retrofit endpoints for the hotel user's session, profile, permissions, log
 * upload, app data, token renewal, trip list and room lookup. Methods marked @FormUrlEncoded send
 * their @Field arguments as a form body, and the two @GET methods send no body. Callers must call
 * them from a coroutine, and each call returns its declared response type. deleteMyTrip uses @HTTP
 * with hasBody = true because Retrofit's plain @DELETE cannot carry the form body that
 * @FormUrlEncoded requires.
 */
package app.api

import mars.nomad.com.dowhatuser_common.api.DoWhatPermissionResponse
import mars.nomad.com.dowhatuser_common.api.GetRoomPermissionDetailResponse
import mars.nomad.com.dowhatuser_common.api.HotelResponse
import mars.nomad.com.dowhatuser_common.api.TokenExchangeResponse
import mars.nomad.com.dowhatuser_common.api.UserCheckInResponse
import mars.nomad.com.dowhatuser_common.api.UserInfoSimpleResponse
import mars.nomad.com.dowhatuser_common.api.VersionCheckResponse
import com.torbezo.mars.http.HttpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST

/**
 * Every String field is sent exactly as given, so numeric sequences such as companySeq must
 * already be formatted by the caller.
 */
interface HotelApi {

    /**
     * A POST with no fields, so the request body is empty. The result is the generic HttpResponse,
     * not a typed payload.
     */
    @POST("/api/user/logout")
    suspend fun logout(): HttpResponse

    @GET("/api/user/info")
    suspend fun getUserInfo(): UserInfoSimpleResponse

    /**
     * Despite its name this is a POST that sends companySeq and hotelSeq as form fields.
     */
    @FormUrlEncoded
    @POST("/api/customer/location")
    suspend fun getCustomerLocation(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String): HotelResponse

    /**
     * 전체 권한 조회
     */
    @FormUrlEncoded
    @POST("/api/permission/all")
    suspend fun getAllPermissions(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
    ): DoWhatPermissionResponse


    /**
     * 객실 권한 상세 조회
     * @param companySeq 회사 시퀀스 번호
     * @param hotelSeq 호텔 시퀀스 번호
     * @param roomBuildingSeq 객실동 시퀀스 번호
     * @param roomFloorSeq 객실층 시퀀스 번호
     * @param roomSeq 객실 시퀀스 번호
     */
    @FormUrlEncoded
    @POST("/api/room/permission/detail")
    suspend fun getRoomPermissionDetail(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("roomBuildingSeq") roomBuildingSeq: String,
        @Field("roomFloorSeq") roomFloorSeq: String,
        @Field("roomSeq") roomSeq: String
    ): GetRoomPermissionDetailResponse

    /**
     * 로그를 서버에 전송
     */
    @FormUrlEncoded
    @POST("/api/user/log")
    suspend fun sendUserLog(
        @Field("logType") logType: String,
        @Field("tag") tag: String,
        @Field("message") message: String): HttpResponse

    /**
     * 버전 정보 조회
     */
    @GET("/api/etc/appdata")
    suspend fun getAppData(): VersionCheckResponse

    /**
     * TOKEN 정보 재요청
     */
    @FormUrlEncoded
    @POST("/api/user/token")
    suspend fun exchangeToken(
        @Field("joinType") joinType: String,
        @Field("loginId") loginId: String,
        @Field("password") password: String,
        @Field("sessionId") sessionId: String
    ): TokenExchangeResponse


    /**
     * 내 여행
     * 추가
     */
    @FormUrlEncoded
    @POST("/api/my/trip")
    suspend fun addMyTrip(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("targetType") targetType: String,
        @Field("targetKey") targetKey: String
    ): HttpResponse

    /**
     * 내 여행
     * 삭제
     */
    @HTTP(method = "DELETE", path = "/api/my/trip", hasBody = true)
    @FormUrlEncoded
    suspend fun deleteMyTrip(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("targetType") targetType: String,
        @Field("targetKey") targetKey: String
    ): HttpResponse

    /**
     * Uses the same UserCheckInResponse type as UserCheckInApi.checkIn but calls /api/room/info.
     * Both take an authCode alongside companySeq.
     */
    @FormUrlEncoded
    @POST("/api/room/info")
    suspend fun getRoomInfo(
        @Field("companySeq") companySeq: String,
        @Field("authCode") authCode: String
    ): UserCheckInResponse


}
