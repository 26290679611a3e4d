package app.api

import mars.nomad.com.dowhatuser_common.api.UserCheckInResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The fields are form-encoded, so both values travel as text.
 */
interface UserCheckInApi {

    /**
     * 객실 체크인
     * @param companySeq 회사 시퀀스 번호
     * @param authCode 룸 체크인 코드
     */
    @FormUrlEncoded
    @POST("/api/hotel/check/in")
    suspend fun checkIn(
        @Field("companySeq") companySeq: String,
        @Field("authCode") authCode: String
    ): UserCheckInResponse
}
