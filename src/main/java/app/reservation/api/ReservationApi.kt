/*
 * Declares Retrofit suspend calls for facility reservations: listing outlets, their details and
 * categories, checking available dates and times, fetching reservable items and creating a
 * reservation. Every call is a form-encoded POST keyed by companySeq and hotelSeq. Only
 * createReservation also sends authCode. The interface keeps no state.
 */
package app.reservation.api

import com.torbezo.mars.http.HttpResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.FrCategoryRepsonse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.FrFacilityDetailResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.FrFacilityListResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.GetCategoryDetailResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.GetReservationAvailDateResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.GetReservationItemResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.GetReservationVailTimeResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ReservationApi {

    @FormUrlEncoded
    @POST("/api/tablet/outlet")
    suspend fun getOutletList(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("langType") langType: String
    ): FrFacilityListResponse

    /**
     * Here and in every later call, outletSeq is an Int while companySeq and hotelSeq stay
     * Strings.
     */
    @FormUrlEncoded
    @POST("/api/tablet/outlet/detail")
    suspend fun getOutletDetail(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("langType") langType: String,
        @Field("outletSeq") outletSeq: Int
    ): FrFacilityDetailResponse

    /**
     * useTime and useDate are plain strings passed through unchanged, so their format is whatever
     * the caller supplies, as in getReservationItem and createReservation.
     */
    @FormUrlEncoded
    @POST("/api/tablet/outlet/category")
    suspend fun getOutletCategories(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("langType") langType: String,
        @Field("outletSeq") outletSeq: Int,
        @Field("useTime") useTime: String,
        @Field("useDate") useDate: String
    ): FrCategoryRepsonse

    /**
     * Unlike getOutletCategories, this needs categorySeq but no useTime or useDate.
     */
    @FormUrlEncoded
    @POST("/api/tablet/outlet/category/detail")
    suspend fun getCategoryDetail(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("langType") langType: String,
        @Field("outletSeq") outletSeq: Int,
        @Field("categorySeq") categorySeq: Int
    ): GetCategoryDetailResponse

    @FormUrlEncoded
    @POST("/api/reservation/item")
    suspend fun getReservationItem(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("outletSeq") outletSeq: Int,
        @Field("categorySeq") categorySeq: Int,
        @Field("langType") langType: String,
        @Field("useTime") useTime: String,
        @Field("useDate") useDate: String
    ): GetReservationItemResponse

    /**
     * Takes the same five fields as getReservationAvailTime and differs only in path and response
     * type. month is sent as a String, not a number.
     */
    @FormUrlEncoded
    @POST("/api/reservation/avail")
    suspend fun getReservationAvailDate(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("outletSeq") outletSeq: Int,
        @Field("month") month: String,
        @Field("categorySeq") categorySeq: Int
    ): GetReservationAvailDateResponse

    @FormUrlEncoded
    @POST("/api/reservation/avail_time")
    suspend fun getReservationAvailTime(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("outletSeq") outletSeq: Int,
        @Field("month") month: String,
        @Field("categorySeq") categorySeq: Int
    ) : GetReservationVailTimeResponse

    /**
     * Sends thirteen fields, including the customer's phone, name, email and memo as plain
     * strings. itemList is a single String field, so any list of items must be serialised into one
     * string before the call, and Retrofit sends it as one form value.
     */
    @FormUrlEncoded
    @POST("/api/reservation/user")
    suspend fun createReservation(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("useDate") useDate: String,
        @Field("useTime") useTime: String,
        @Field("langType") langType: String,
        @Field("outletSeq") outletSeq: Int,
        @Field("categorySeq") categorySeq: Int,
        @Field("phone") phone: String,
        @Field("customerName") customerName: String,
        @Field("memo") memo: String,
        @Field("email") email: String,
        @Field("itemList") itemList: String,
        @Field("authCode") authCode: String
    ): HttpResponse

}
