package com.torbezo.dowhatuser_promotion_core.repository

import response.ResponseUnwrapper
import promotion.PromotionApi

/** 내 찜 목록 페이지 요청 실행. */
internal suspend fun requestWishList(api: PromotionApi, langCode: String, page: Int) =
    ResponseUnwrapper.unwrap(api.getMyWishList(langCode, page))
