/*
 * Retrofit suspend endpoints for the check-in wait queue, where each call suspends until the
 * server answers and then returns the parsed body. Reading, joining and leaving the queue share
 * one path and differ only by HTTP method. Neither the read nor the cancel carries a guest
 * parameter, so the caller is identified by the request's token.
 */
package checkinwaitapi

import com.torbezo.mars.dowhatuser_renvinex_core.api.response.HotelListResponse
import com.torbezo.mars.dowhatuser_renvinex_core.api.response.ReservationResponse
import com.torbezo.mars.dowhatuser_renvinex_core.api.response.WaitInfoResponse
import com.torbezo.mars.http.HttpResponse
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The check-in waiting queue ("RenviNex"); the guest is the one of the Bearer token. */
interface RenviNexApi {
    @GET("/api/checkin/wait/hotel/list")
    suspend fun getHotelList(@Query("langType") langType: String): HotelListResponse

    /**
     * Field parameters require FormUrlEncoded, so all four values go out as form strings.
     */
    @FormUrlEncoded
    @POST("/api/checkin/wait/reservation")
    suspend fun getSanhaReservation(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("reservationNum") reservationNum: String,
        @Field("checkInDate") checkInDate: String
    ): ReservationResponse

    @GET("/api/checkin/wait")
    suspend fun getWaitData(): WaitInfoResponse

    @FormUrlEncoded
    @POST("/api/checkin/wait")
    suspend fun requestWait(
        @Field("hotelSeq") hotelSeq: String,
        @Field("reservationNum") reservationNum: String,
        @Field("userName") userName: String,
        @Field("userPhone") userPhone: String
    ): WaitInfoResponse

    /**
     * Returns the plain HttpResponse rather than WaitInfoResponse, so a cancel brings back no
     * queue state.
     */
    @DELETE("/api/checkin/wait")
    suspend fun requestWaitCancel(): HttpResponse
}
