/*
 * Declares the suspend Retrofit endpoints for user authentication. Callers can request an auth
 * code, with or without a phone number, and then check that code. They can also find a login ID
 * and change a password, either by login ID or by auth key and code. Requests that change data
 * send form-encoded fields, while checkAuth sends query parameters. requestAuth and
 * requestPhoneAuth post to the same path and differ only in the phone field.
 */
package user.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.dowhatuser_find_account.data.api.FindIdResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Every path starts with a slash, so Retrofit resolves it from the host root and ignores any path
 * in the base URL.
 */
interface UserAuthApi {
  /**
   * 인증 요청을 보낸다.
   *
   */
  @FormUrlEncoded
  @POST("/api/user/auth")
  suspend fun requestAuth(
    @Field("authType") authType: String,
    @Field("position") position: String,
    @Field("authKey") authKey: String,
  ): HttpResponse

  /**
   * 휴대폰 번호를 포함해 인증 요청을 보낸다.
   *
   */
  @FormUrlEncoded
  @POST("/api/user/auth")
  suspend fun requestPhoneAuth(
    @Field("authType") authType: String,
    @Field("position") position: String,
    @Field("authKey") authKey: String,
    @Field("phone") phone: String,
  ): HttpResponse

  /**
   * 아이디 찾기를 요청한다.
   *
   */
  @FormUrlEncoded
  @POST("/api/user/id")
  suspend fun findId(
    @Field("authKey") authKey: String,
    @Field("authCode") authCode: String,
  ): FindIdResponse

  /**
   * 로그인 아이디로 비밀번호를 변경한다.
   *
   */
  @FormUrlEncoded
  @PUT("/api/user/pwd")
  suspend fun resetPassword(@Field("loginId") loginId: String, @Field("password") password: String): HttpResponse

  /**
   * 인증 정보로 비밀번호를 변경한다.
   *
   */
  @FormUrlEncoded
  @PUT("/api/user/pw")
  suspend fun updatePassword(@Field("authKey")authKey: String, @Field("authCode")authCode: String , @Field("password") password: String): HttpResponse

  /**
   * 인증 코드를 확인한다.
   *
   */
  @GET("/api/user/auth_check")
  suspend fun checkAuth(@Query("authType")authType: String, @Query("authKey")authKey: String, @Query("authCode") authCode: String, @Query("position") position: String): HttpResponse

}
