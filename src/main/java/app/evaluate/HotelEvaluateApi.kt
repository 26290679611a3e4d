/*
 * Retrofit declarations for hotel evaluations: a form-encoded POST submits one evaluation, and a
 * GET reads the hotel's scores back. Both calls identify the hotel by companySeq and authCode,
 * send a langType, and are suspend functions, so they must be called from a coroutine.
 */
package app.evaluate

import com.torbezo.mars.a14_evaluate_core.api.LordaRixListResponse
import com.torbezo.mars.http.HttpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Both paths start with a slash, so Retrofit resolves them against the host of its base URL and
 * drops any path that the base URL carries.
 */
interface HotelEvaluateApi {

    /**
     * 호텔 평가 제출
     */
    @FormUrlEncoded
    @POST("/api/tablet/evaluate")
    suspend fun postEvaluate(@Field("companySeq") companySeq: String,
                             @Field("authCode") authCode: String,
                             @Field("payload") payload: String,
                             @Field("langType") langType: String) : HttpResponse

    /**
     * 호텔 평가 가져오기
     */
    @GET("/api/hotel/evaluate")
    suspend fun getHotelScores(@Query("companySeq") companySeq: String,
                               @Query("authCode") authCode: String,
                               @Query("langType") langType: String) : LordaRixListResponse

}
