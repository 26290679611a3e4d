/*
 * Declares the form-encoded POST calls behind room keys and room control. They cover unlocking,
 * listing, creating, sharing and removing keys, plus listing, reading and commanding RCU devices.
 * Each is a suspend function, so callers run it in a coroutine and get the parsed body back, and
 * HTTP errors are thrown instead. Key calls identify the caller by companySeq and authCode. RCU
 * calls use companySeq and hotelSeq plus a room or gateway seq.
 */
package app.net.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockRoomKeyCreateResponse
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockRoomKeyListResponse
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockRoomKeySeqResponse
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockShareMobileKeyResponse
import mars.nomad.com.a11_iot_core.api.response.GetDoorlockTMRResponse
import mars.nomad.com.a11_iot_core.api.response.IotRemoteListResponse
import mars.nomad.com.a11_iot_core.api.response.IotRemoteStateResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SmartKeyApi {
    @FormUrlEncoded
    @POST("/api/doorlock/unlock")
    suspend fun unlockDoor(
            @Field("companySeq") companySeq: String,
            @Field("hotelSeq") hotelSeq: String,
            @Field("authCode") authCode: String): GetDoorlockTMRResponse

    @FormUrlEncoded
    @POST("/api/hotel/room/key/list")
    suspend fun getRoomKeyList(
            @Field("companySeq") companySeq: String,
            @Field("authCode") authCode: String): GetDoorLockRoomKeyListResponse

    /**
     * requestMasterKey and addSlaveKey both send uniqueKey and deviceTitle, and both return
     * GetDoorLockRoomKeySeqResponse.
     */
    @FormUrlEncoded
    @POST("/api/hotel/room/key/master")
    suspend fun requestMasterKey(
            @Field("companySeq") companySeq: String,
            @Field("authCode") authCode: String,
            @Field("uniqueKey") uniqueKey: String,
            @Field("deviceTitle") deviceTitle: String): GetDoorLockRoomKeySeqResponse

    /**
     * requestMasterKeyShare and addMasterKey both take customerMasterKeySeq. Only addMasterKey
     * also sends a mobileKey, and it gets a create response back.
     */
    @FormUrlEncoded
    @POST("/api/hotel/room/key/masterkey")
    suspend fun requestMasterKeyShare(
            @Field("companySeq") companySeq: String,
            @Field("authCode") authCode: String,
            @Field("customerMasterKeySeq") customerMasterKeySeq: Int): GetDoorLockShareMobileKeyResponse

    @FormUrlEncoded
    @POST("/api/hotel/room/key/slavekey/add")
    suspend fun addSlaveKey(
            @Field("companySeq") companySeq: String,
            @Field("authCode") authCode: String,
            @Field("mobileKey") mobileKey: String,
            @Field("uniqueKey") uniqueKey: String,
            @Field("deviceTitle") deviceTitle: String): GetDoorLockRoomKeySeqResponse

    @FormUrlEncoded
    @POST("/api/hotel/room/key/masterkey/add")
    suspend fun addMasterKey(
            @Field("companySeq") companySeq: String,
            @Field("authCode") authCode: String,
            @Field("customerMasterKeySeq") customerMasterKeySeq: Int,
            @Field("mobileKey") mobileKey: String): GetDoorLockRoomKeyCreateResponse

    /**
     * Returns the generic HttpResponse rather than a dedicated response type, as sendRcuCommand
     * does. It sends two seqs, customerKeySeq and targetCustomerKeySeq.
     */
    @FormUrlEncoded
    @POST("/api/hotel/room/key/remove")
    suspend fun removeRoomKey(
            @Field("companySeq") companySeq: String,
            @Field("authCode") authCode: String,
            @Field("customerKeySeq") customerKeySeq: Int,
            @Field("targetCustomerKeySeq") targetCustomerKeySeq: Int): HttpResponse

    @FormUrlEncoded
    @POST("/api/rcu/list")
    suspend fun getRcuList(@Field("companySeq") companySeq: String,
                           @Field("hotelSeq") hotelSeq: String,
                           @Field("roomSeq") roomSeq: Int): IotRemoteListResponse

    /**
     * gatewaySeq is the same form key that sendRcuCommand carries.
     */
    @FormUrlEncoded
    @POST("/api/rcu/state")
    suspend fun getRcuState(@Field("companySeq") companySeq: String,
                            @Field("hotelSeq") hotelSeq: String,
                            @Field("gatewaySeq") gatewaySeq: Int): IotRemoteStateResponse

    @FormUrlEncoded
    @POST("/api/rcu/cmd")
    suspend fun sendRcuCommand(
            @Field("companySeq") companySeq: String,
            @Field("hotelSeq") hotelSeq: String,
            @Field("cmd_type") cmd_type: String,
            @Field("id") id: Int,
            @Field("group_no") group_no: Int,
            @Field("value1") value1: String,
            @Field("value2") value2: Int,
            @Field("value3") value3: Int,
            @Field("customer_seq") customer_seq: Int,
            @Field("gatewaySeq") gatewaySeq: Int): HttpResponse


}
