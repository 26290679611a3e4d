/*
 * Fetches the dong list from the server in the current display language and, on success, hands the
 * response to emitGugunHotelList on the given collector. On failure, the error is only printed.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun PromotionRepositoryImpl.getDongListFromServer(collector: FlowCollector<List<PromotionSimpleHotel>>) {
    val languageCode = LanguageUtils.getLanguageDisplayName(null)

    networkController
        .waitAndRun {
            api.fetchDongList(languageCode)
        }.isSuccessSuspend {
            collector.emitGugunHotelList(it)
        }.isErrorSuspend {
            // The error is not rethrown, so the collector receives nothing for this call.
            it.printStackTrace()
        }
}
