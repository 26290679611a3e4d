/*
 * Declares the account calls as suspend Retrofit functions: login, join, checks on the id,
 * nickname and phone, and updates to the profile. A non-2xx answer surfaces as an HttpException.
 * JSON bodies go through the configured converter. The PUTs send form fields in the request body.
 */
package api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a1_init_core.api.CustomTypeListResponse
import mars.nomad.com.a1_init_core.api.LoginIdValidationResponse
import mars.nomad.com.a1_init_core.api.UserLoginResponse
import mars.nomad.com.a1_init_core.body.UserJoinBody
import mars.nomad.com.a1_init_core.body.UserLoginBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 로그인, 회원가입과 회원정보 API. The calls that change the user's own data go out with the Bearer
 * token (ApiServiceFactory.createPlainApi); login, join and the checks without it.
 */
interface InitApi {

    /**
     * The login body is serialized into JSON by Retrofit's converter.
     */
    @POST("/api/user/login")
    suspend fun userLogin(@Body body: UserLoginBody): UserLoginResponse

    @POST("/api/user/join")
    suspend fun userJoin(@Body body: UserJoinBody): HttpResponse

    /**
     * The id check answers with its own response type, while the other checks return a plain
     * HttpResponse.
     */
    @GET("/api/user/check/id")
    suspend fun validateLoginId(
        @Query("loginId") loginId: String,
        @Query("joinType") joinType: String,
        @Query("idType") idType: String,
    ): LoginIdValidationResponse

    @GET("/api/user/check/nickname")
    suspend fun validateNickname(@Query("nickName") nickName: String): HttpResponse

    @GET("/api/user/check/phone")
    suspend fun checkPhoneNumberOverlap(
        @Query("countryCode") countryCode: String,
        @Query("phone") phone: String,
    ): HttpResponse

    @GET("/api/user/custom_type")
    suspend fun getCustomList(@Query("langType") langType: String): CustomTypeListResponse

    /**
     * The three fields go into the form body, not the query string.
     */
    @FormUrlEncoded
    @PUT("/api/user/custom_info")
    suspend fun setCustomInfo(
        @Field("gender") gender: String,
        @Field("age") age: String,
        @Field("customType") customType: String,
    ): HttpResponse

    /**
     * A null fileSeq is omitted from the form, while the other three fields are always sent.
     */
    @FormUrlEncoded
    @PUT("/api/user/info")
    suspend fun changeUserInfo(
        @Field("userName") userName: String,
        @Field("nickName") nickName: String,
        @Field("language") language: String,
        @Field("fileSeq") fileSeq: String?,
    ): HttpResponse

    /**
     * The country code and the number are sent as two separate fields.
     */
    @FormUrlEncoded
    @PUT("/api/user/phone")
    suspend fun changePhoneNumber(
        @Field("phone") phone: String,
        @Field("countryCode") countryCode: String,
    ): HttpResponse
}
