/*
 * Sets or clears a promotion wish through the repository, run via its network controller, then
 * emits a single Unit on success or rethrows the failure through promotionWishErrorHandler.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.emitPromotionWish(
    isWish: Boolean,
    repository: PromotionRepositoryImpl,
    isDeleteAll: Boolean,
    hotelSeq: Int
) {
    // The request carries the wish as a string flag: true becomes "1", false becomes "0".
    val wishValue = if (isWish) "1" else "0"

    val wishResult = repository.networkController.waitAndRun {
        // isDeleteAll clears every wish; otherwise only this hotel's wish is set.
        repository.requestPromotionWish(isDeleteAll, hotelSeq, wishValue)
    }
    wishResult.isSuccessSuspend { emit(Unit) }
        .isErrorSuspend(::promotionWishErrorHandler)
}
