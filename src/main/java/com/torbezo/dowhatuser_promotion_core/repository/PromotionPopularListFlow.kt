/*
 * Fetches popular promotions for the current language, tags each item with that language, saves
 * the list under it, then emits a copy to the collector; any error is rethrown.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import response.ResponseUnwrapper

/**
 * 인기 프로모션 목록 조회 (flow { } 본문).
 */
internal suspend fun PromotionRepositoryImpl.popularListFlowBody(
    collector: FlowCollector<List<PromotionItem>>
) {
    // The same value is sent to the API, written to every item's langType and used as the save
    // key.
    val langCode = LanguageUtils.getLanguageDisplayName(null)
    val result = networkController.waitAndRun {
        ResponseUnwrapper.unwrap(api.getPopularPromotions(langCode))
    }
    result.isSuccessSuspend {
        val promotionList = it.popularList

        // Set langType for each item
        promotionList.forEach { item ->
            item.langType = langCode
        }

        // Save by language code (sortType = 0)
        PromotionItem.saveByLangCode(langCode, internalTypeDb = 0, list = promotionList.toMutableList())

        // Emission happens only after the save, and toList gives the collector a separate list.
        collector.emit(promotionList.toList())
    }.isErrorSuspend { e ->
        throw e
    }
}
