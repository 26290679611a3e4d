package stampapi

import com.torbezo.mars.dowhatuser_stamp.data.api.response.HotelStampResponse
import com.torbezo.mars.dowhatuser_stamp.data.api.response.StampLogResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The guest's stamps at a hotel: the log page by page, and the hotel's stamp card with the count.
 */
interface StampApi {

    /** Stamps saved and spent, newest first, one page at a time (page 1 first) */
    @FormUrlEncoded
    @POST("/api/stamp/log")
    suspend fun getStampLog(
        @Field("hotelSeq") hotelSeq: String,
        @Field("userId") userId: String,
        @Field("langType") langType: String,
        @Field("page") page: Int
    ): StampLogResponse

    /** The hotel's stamp card and the guest's stamp count */
    @FormUrlEncoded
    @POST("/api/stamp/info")
    suspend fun getHotelStampInfo(
        @Field("hotelSeq") hotelSeq: String,
        @Field("userId") userId: String,
        @Field("langType") langType: String
    ): HotelStampResponse
}
