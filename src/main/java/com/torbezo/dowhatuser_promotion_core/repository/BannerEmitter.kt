/*
 * Tags server banners with the requested language code, caches them under that code, then emits
 * them to the collector.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.dowhatuser_promotion_core.api.response.PromotionBannerListResponse
import com.torbezo.dowhatuser_promotion_core.entity.PromotionBanner
import kotlinx.coroutines.flow.FlowCollector

/** 서버 배너 응답 캐시 저장 + Flow emit. */
internal suspend fun FlowCollector<List<PromotionBanner>>.emitBannerList(
    response: PromotionBannerListResponse,
    langCode: String
) {
    // Mutates the response's banner objects in place, so the cached and emitted banners carry this
    // language.
    response.bannerList.forEach { it.langType = langCode }
    PromotionBanner.saveByLangCode(langCode, response.bannerList)
    // toList() hands collectors a new list rather than the response's own list.
    emit(response.bannerList.toList())
}
