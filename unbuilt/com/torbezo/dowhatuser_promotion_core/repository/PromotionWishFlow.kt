package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a single Unit on success; any error from the wish call is rethrown, so collectors see
 * completion or an exception.
 */
internal suspend fun FlowCollector<Unit>.emitPromotionWish(
    isWish: Boolean,
    repository: PromotionRepositoryImpl,
    isDeleteAll: Boolean,
    hotelSeq: Int
) {
    // The API takes the wish state as the string "1" or "0", not a boolean.
    val wishValue = if (isWish) "1" else "0"

    val wishResult = repository.networkController.waitAndRun {
        // A null method leaves the request as a plain add or remove; "delete" is sent only when
        // isDeleteAll is set.
        repository.api.addWish(
            method = if (isDeleteAll) "delete" else null,
            hotelSeq = hotelSeq,
            wish = wishValue,
            languageCode = LanguageUtils.getLanguageDisplayName(null)
        )
    }
    wishResult.isSuccessSuspend<Unit> { emit(Unit) }
        .isErrorSuspend(::promotionWishErrorHandler)
}
