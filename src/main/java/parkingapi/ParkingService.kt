/*
 * Retrofit interface for parking. Both calls are form-encoded POSTs that send the same
 * accessToken, userId and deviceId fields and return the plain HttpResponse.
 */
package parkingapi

import com.torbezo.mars.http.HttpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 주차 차량 등록: 토큰과 사용자, 기기를 함께 보낸다.
 */
interface ParkingService {

    /**
     * carNumber goes out exactly as given; no formatting is applied here.
     */
    @FormUrlEncoded
    @POST("/api/parking/car")
    suspend fun addCar(
        @Field("accessToken") accessToken: String,
        @Field("userId") userId: String,
        @Field("deviceId") deviceId: String,
        @Field("carNumber") carNumber: String
    ): HttpResponse

    /**
     * Takes no page field, unlike the alarm and trip lists.
     */
    @FormUrlEncoded
    @POST("/api/parking/list")
    suspend fun loadParkingList(
        @Field("accessToken") accessToken: String,
        @Field("userId") userId: String,
        @Field("deviceId") deviceId: String
    ): HttpResponse
}
