package com.torbezo.dowhatuser_promotion_core.repository

import result.toApiResult
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionDongResponse
import result.ApiResult
import promotion.PromotionApi

/**
 * 동 리스트를 조회해 결과 객체로 변환한다.
 */
internal suspend fun PromotionApi.fetchDongList(
    langCode: String,
): ApiResult<PromotionDongResponse> = getDongList(langCode).toApiResult()
