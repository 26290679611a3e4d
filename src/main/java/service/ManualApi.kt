/*
 * Retrofit suspend endpoints for the hotel guide. Every call sends userId, authCode and langType
 * as query parameters. Each call returns its own response type: categories, a category's items, or
 * one item's detail.
 */
package service

import mars.nomad.com.a3_manual_core.api.ManualCategoryResponse
import mars.nomad.com.a3_manual_core.api.ManualDetailResponse
import mars.nomad.com.a3_manual_core.api.ManualItemListResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The hotel guide of the guest's check-in (auth code): its categories, the items of a category and
 * one item's page, in the asked language.
 */
interface ManualApi {

    /**
     * A read-only GET with no category filter.
     */
    @GET("/api/hotel/manual/category")
    suspend fun saveManualCategory(
        @Query("userId") userId: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String
    ): ManualCategoryResponse

    /**
     * categorySeq is an Int and limits the result to one category's items.
     */
    @GET("/api/hotel/manual")
    suspend fun saveManualItem(
        @Query("userId") userId: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String,
        @Query("categorySeq") categorySeq: Int
    ): ManualItemListResponse

    /**
     * manualSeq is a String that fills the {manual_seq} path segment. Retrofit URL-encodes it by
     * default.
     */
    @GET("/api/hotel/manual/{manual_seq}")
    suspend fun getManualDetail(
        @Path("manual_seq") manualSeq: String,
        @Query("userId") userId: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String
    ): ManualDetailResponse
}
