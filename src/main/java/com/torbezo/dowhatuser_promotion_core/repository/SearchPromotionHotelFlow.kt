/*
 * Runs a paged hotel-name promotion search through the network controller and emits the resulting
 * hotel list, rethrowing any error so the collecting flow fails.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<PromotionSimpleHotel>>.emitPromotionHotelsByName(
    repository: PromotionRepositoryImpl,
    query: String,
    page: Int
) {
    // The returned ApiResult picks exactly one branch: emit the list or rethrow.
    repository.networkController.waitAndRun {
        repository.requestPromotionHotelByName(query, page)
    }.isSuccessSuspend { emitHotelList(it) }
        .isErrorSuspend(::searchPromotionErrorHandler)
}
