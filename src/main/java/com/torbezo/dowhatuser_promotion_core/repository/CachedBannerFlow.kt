/*
 * Emits the cached banners for the current display language as a mutable copy, with no network
 * request.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion_core.entity.PromotionBanner
import kotlinx.coroutines.flow.FlowCollector

/** 캐시된 배너 Flow emit. */
internal suspend fun FlowCollector<List<PromotionBanner>>.emitCachedBanners() {
    emit(PromotionBanner.getCachedList(LanguageUtils.getLanguageDisplayName(null)).toMutableList())
}
