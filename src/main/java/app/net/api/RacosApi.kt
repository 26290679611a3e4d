/*
 * Declares form-encoded POST calls that Retrofit turns into a client. Each call is a suspend
 * function, so it must run in a coroutine. It returns the parsed body, and a non-2xx status is
 * thrown as an exception instead of returned. Three of the calls share the GetRacosMobileCheckIn
 * result type.
 */
package app.net.api

import mars.nomad.com.a11_iot_core.api.response.GetRacosMobileAuth
import mars.nomad.com.a11_iot_core.api.response.GetRacosMobileCheckIn
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RacosApi {
    @FormUrlEncoded
    @POST("/api/mobile/auth")
    suspend fun authenticate(
        @Field("client_id") client_id: String,
        @Field("client_pw") client_pw: String
    ): GetRacosMobileAuth

    @FormUrlEncoded
    @POST("/api/mobile/checkin")
    suspend fun checkIn(
        @Field("roomNo") roomNo: String,
        @Field("roomType") roomType: String,
        @Field("checkOutDate") checkOutDate: String,
        @Field("checkOutTime") checkOutTime: String,
        @Field("specialArea") specialArea: String,
        @Field("eKey") eKey: String
    ): GetRacosMobileCheckIn

    @FormUrlEncoded
    @POST("/api/iot/racos/doorlock_key")
    suspend fun getDoorLockKey(
        @Field("companySeq") companySeq: String,
        @Field("authCode") roomNo: String,
        @Field("eKey") eKey: String,
        @Field("isCondo") isCondo: Int
    ): GetRacosMobileCheckIn

    @FormUrlEncoded
    @POST("/api/iot/racos/doorlock_ckey")
    suspend fun getDoorLockCkey(
        @Field("roomName") roomName: String,
        @Field("roomType") roomType: String,
        @Field("eKey") eKey: String
    ): GetRacosMobileCheckIn

}
