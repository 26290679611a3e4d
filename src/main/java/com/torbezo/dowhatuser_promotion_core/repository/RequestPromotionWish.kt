package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.mars.http.HttpResponse
import result.ApiResult
import wrapper.ResponseWrapper

/**
 * When isDeleteAll is true, hotelSeq and flag are ignored and every wish is deleted.
 */
suspend fun PromotionRepositoryImpl.requestPromotionWish(isDeleteAll: Boolean, hotelSeq: Int, flag: String): ApiResult<HttpResponse> {
	// Either clears every wish at once or updates the wish of a single hotel
	return ResponseWrapper(if (!isDeleteAll) api.addWish(hotelSeq, flag) else api.deleteAllWish()).toApiResult()
}
