/*
 * Builds a cold flow that fetches one page of liked promotions each time it is collected, then
 * emits the item list or rethrows the failure.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun PromotionRepositoryImpl.getMyLikeListFlow(page: Int): Flow<List<PromotionItem>> = flow {
    val languageCode  = LanguageUtils.getLanguageDisplayName(null)

    // page is passed on unchanged, and emitLikeList runs with this flow's collector as its
    // receiver.
    networkController.waitAndRun { fetchMyLikeList(languageCode, page) }
        .isSuccessSuspend { response -> emitLikeList(response) }
        .isErrorSuspend   { e -> throwLikeListError(e) }

}
