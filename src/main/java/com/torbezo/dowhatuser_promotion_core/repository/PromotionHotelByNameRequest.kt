/*
 * Searches promotions by hotel name for one page and wraps the API response in an ApiResult
 * through ResponseUnwrapper, which the search flow then branches on.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import response.ResponseUnwrapper
import result.ApiResult
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionSearchResponse

internal suspend fun PromotionRepositoryImpl.requestPromotionHotelByName(
    query: String,
    page: Int
): ApiResult<PromotionSearchResponse> {
    return ResponseUnwrapper.toApiResult(
        api.searchPromotionsByHotelName(
            hotelName = query,
            langType = LanguageUtils.getLanguageDisplayName(null),
            page = page
        )
    )
}
