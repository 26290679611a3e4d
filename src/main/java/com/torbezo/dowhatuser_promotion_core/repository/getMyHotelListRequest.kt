/*
 * Requests the wish-hotel list for the given language code and returns it wrapped as an ApiResult,
 * without going through networkController.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import result.toApiResult
import result.ApiResult
import com.torbezo.dowhatuser_promotion_core.api.response.MyWishHotelListResponse

internal suspend fun PromotionRepositoryImpl.getMyHotelListRequest(languageCode: String)
    : ApiResult<MyWishHotelListResponse> {
    return api.getMyWishHotelList(languageCode).toApiResult()
}
