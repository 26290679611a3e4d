/*
 * Emits the benefits cached for the current language into the flow as a new mutable list, with no
 * network request.
 */
package com.torbezo.dowhatuser_preview_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewBenefit
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<DbPreviewBenefit>>.emitCachedBenefitList(){
    val cachedList = DbPreviewBenefit
        .getCachedList(LanguageUtils.getLanguageDisplayName(null))
        .toMutableList()
    emit(cachedList)
}
