/*
 * Declares form-encoded POST calls for door-lock mobile keys, PIN codes and code lookups. Each is
 * a suspend function that returns its parsed response type. getSmartLockMobileKey and
 * getSmartLockPin identify the caller by authCode. getMobileKey and getPincode instead take the
 * same four seq fields.
 */
package app.net.api

import mars.nomad.com.a11_iot_core.api.response.GetDoorLockCodeData
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockMoblieKeyResponse
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockMoblieKeyResponse2
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockPINResponse
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockPINResponse2
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SmartELockApi {
    @FormUrlEncoded
    @POST("/api/iot/smartELock/doorlock_key")
    suspend fun getSmartLockMobileKey(
        @Field("companySeq") companySeq: String,
        @Field("authCode") authCode: String
    ): GetSmartELockMoblieKeyResponse

    /**
     * Int parameters such as customerSeq and roomSeq are written into the form body as their
     * decimal text.
     */
    @FormUrlEncoded
    @POST("/api/doorlock/mobile_key")
    suspend fun getMobileKey(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("customerSeq") customerSeq: Int,
        @Field("roomSeq") roomSeq: Int
    ): GetSmartELockMoblieKeyResponse2

    @FormUrlEncoded
    @POST("/api/doorlock/pincode")
    suspend fun getPincode(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("customerSeq") customerSeq: Int,
        @Field("roomSeq") roomSeq: Int
    ): GetSmartELockPINResponse2

    /**
     * Unlike getSmartLockMobileKey, this call also sends hotelSeq and a deviceTitle alongside the
     * authCode.
     */
    @FormUrlEncoded
    @POST("/api/interface/smartelock/smart_code")
    suspend fun getSmartLockPin(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("authCode") authCode: String,
        @Field("deviceTitle") deviceTitle: String
    ): GetSmartELockPINResponse

    @FormUrlEncoded
    @POST("/api/meta/code")
    suspend fun getCodeData(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("codeType") codeType: String,
        @Field("codeKey") codeKey: Int
    ): GetDoorLockCodeData
}
