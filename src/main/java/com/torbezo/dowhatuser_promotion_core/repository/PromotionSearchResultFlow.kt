/*
 * Fetches one page of promotions for the given hotel sequences in the current language and emits
 * the hotel promotion list unchanged; nothing is saved, and any error is rethrown.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import response.unwrap
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

/**
 * 프로모션 검색 결과 조회 (flow { } 본문).
 */
internal suspend fun PromotionRepositoryImpl.searchResultFlowBody(
    hotelSeqs: String,
    page: Int,
    collector: FlowCollector<List<PromotionItem>>
) {
    val apiCall = networkController.waitAndRun {
        // The language is read inside the networkController block, so it is taken when that block
        // runs.
        val currentLanguage = LanguageUtils.getLanguageDisplayName(null)
        api.searchPromotionsByHotel(hotelSeqs, currentLanguage, page).unwrap()
    }
    apiCall.isSuccessSuspend { response ->
        collector.emit(response.hotelPromotionList)
    }.isErrorSuspend { e ->
        throw e
    }
}
