/*
 * Retrofit GET for the hotel's vehicle information, keyed by companySeq and authCode with a
 * langType, as a suspend call returning UserVehicleResponse.
 */
package app.vehicle

import mars.nomad.com.a8_vehicle_core.api.UserVehicleResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface UserVehicleApi {

    /**
     * 차량 정보 가져오기
     */
    @GET("/api/hotel/traffic")
    suspend fun getUserVehicles(@Query("companySeq") companySeq: String,
                                @Query("authCode") authCode: String,
                                @Query("langType") langType: String) : UserVehicleResponse

}
