package com.torbezo.dowhatuser_promotion_core.repository

import response.ResponseUnwrapper
import promotion.PromotionApi

/** 서버 배너 요청 실행. */
internal suspend fun PromotionRepositoryImpl.requestBanners(api: PromotionApi, langCode: String) =
    ResponseUnwrapper.unwrap(api.getPromotionBanners(langCode))
