/*
 * Declares the lost-and-found endpoints for Retrofit as suspend calls: reads pass query
 * parameters, and writes are form-encoded. Removing a claim goes through @HTTP with hasBody,
 * because Retrofit's @DELETE cannot carry form fields. Retrofit skips null fields, so a report
 * with a null lfCatSeq is sent without it.
 */
package mars.nomad.com.dowhatuser_lostfound.data.api

import com.torbezo.mars.http.HttpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 분실물: 투숙 목록, 객실에서 찾은 물품, 내 물품 등록/해제, 분실 신고, 분류.
 */
interface LostFoundApi {

    /**
     * Returns the guest's stays one page per call; the page number is the only paging input.
     */
    @GET("/api/lostfound/hotel")
    suspend fun getHotelList(
        @Query("page") page: Int
    ): LostAndFoundHotelResponse

    /**
     * The six seqs pick out one stay's room and guest, and languageDisplayName is sent as
     * langType.
     */
    @GET("/api/lostfound/item")
    suspend fun getItemList(
        @Query("companySeq") companySeq: Int,
        @Query("hotelSeq") hotelSeq: Int,
        @Query("buildingSeq") buildingSeq: Int,
        @Query("floorSeq") floorSeq: Int,
        @Query("roomSeq") roomSeq: Int,
        @Query("customerSeq") customerSeq: Int,
        @Query("langType") languageDisplayName: String
    ): LostAndFoundItemListResponse

    // 내 물품으로 등록
    @FormUrlEncoded
    @PUT("/api/lostfound/item/mine")
    suspend fun updateMyItem(
        @Field("lfSeq") lfSeq: Int,
        @Field("companySeq") companySeq: Int,
        @Field("langType") langType: String,
        @Field("memo") memo: String
    ): HttpResponse

    // 내 물품 아님: 호텔이 처리
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/lostfound/item/mine", hasBody = true)
    suspend fun removeMyItem(
        @Field("lfSeq") lfSeq: Int,
        @Field("companySeq") companySeq: Int
    ): HttpResponse

    // 분실 신고
    @FormUrlEncoded
    @POST("/api/lostfound/item")
    suspend fun registerItem(
        @Field("companySeq") companySeq: Int,
        @Field("hotelSeq") hotelSeq: Int,
        @Field("buildingSeq") buildingSeq: Int,
        @Field("floorSeq") floorSeq: Int,
        @Field("roomSeq") roomSeq: Int,
        @Field("customerSeq") customerSeq: Int,
        @Field("memo") memo: String,
        @Field("lfCatSeq") lfCatSeq: Int?,
        @Field("fileSeqs") fileSeqs: String
    ): HttpResponse

    /**
     * The categories are keyed by company and language.
     */
    @GET("/api/lostfound/category")
    suspend fun getCategoryList(
        @Query("companySeq") companySeq: Int,
        @Query("langType") langType: String
    ): LostAndFoundCategoryResponse
}
