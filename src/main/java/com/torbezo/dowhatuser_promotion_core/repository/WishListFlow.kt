/*
 * Fetches one wish-list page: resolves the current language, runs the request through the network
 * controller, emits the list on success and rethrows the exception on error.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import promotion.PromotionApi

/** [getMyWishList] Flow 오케스트레이터. */
internal suspend fun FlowCollector<List<PromotionItem>>.collectWishList(
    networkController: UserNetworkController,
    api: PromotionApi,
    page: Int
) {
    val langCode = LanguageUtils.getLanguageDisplayName(null)
    // The success handler emits and the error handler throws, so a failed request ends the flow
    // with that exception.
    networkController.waitAndRun {
        // page is passed through as given; no range check happens here.
        requestWishList(api, langCode, page)
    }
        .isSuccessSuspend { response -> emitWishList(response) }
        .isErrorSuspend { e -> handleWishListError(e) }
}
