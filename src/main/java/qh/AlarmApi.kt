/*
 * Retrofit interface for the alarm inbox. Both calls are form-encoded POSTs, paged by page and
 * localized by langType.
 */
package qh

import mars.nomad.com.dowhatuser_alarm_core.api.AlarmDetailListResponse
import mars.nomad.com.dowhatuser_alarm_core.api.AlarmListResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 알림함: 호텔별 알림 묶음과 한 호텔의 알림 목록.
 */
interface AlarmApi {

    @FormUrlEncoded
    @POST("/api/user/alarm/list")
    suspend fun getAlarmList(
        @Field("langType") language: String,
        @Field("page") page: Int
    ): AlarmListResponse

    @FormUrlEncoded
    @POST("/api/user/alarm/detail")
    suspend fun getAlarmDetailList(
        @Field("companySeq") company_seq: String,
        @Field("hotelSeq") hotel_seq: String,
        @Field("customerSeq") customer_seq: String,
        @Field("langType") language: String,
        @Field("page") page: Int
    ): AlarmDetailListResponse
}
