/*
 * Retrofit interface for user settings: one GET reads the push setting, and two form-encoded PUTs
 * update the push flag and the language. All are suspend functions and must be called from a
 * coroutine.
 */
package app.usersettings

import com.torbezo.mars.http.HttpResponse
import retrofit2.http.Field as Field2
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import mars.nomad.com.dowhatuser_more.data.api.PushSetResponse

/**
 * API
 */
interface UserSettingsService {
    /**
     * 1. Push Set
     */
    @GET("/api/user/push")
    suspend fun getPushSet(): PushSetResponse

    /**
     * pushSet is sent as an Int form field.
     */
    @PUT("/api/user/push")
    @FormUrlEncoded
    suspend fun setPushSet(
        @Field2("pushSet") pushSet: Int
    ): HttpResponse

    /**
     * langType is sent as a String form field.
     */
    @PUT("/api/user/language")
    @FormUrlEncoded
    suspend fun setLanguage(
        @Field2("langType") langType: String
    ): HttpResponse
}
