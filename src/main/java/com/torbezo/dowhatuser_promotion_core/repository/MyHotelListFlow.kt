/*
 * Builds a cold flow that requests the user's wish-hotel list each time it is collected, then
 * emits the response or rethrows the error.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.torbezo.dowhatuser_promotion_core.api.response.MyWishHotelListResponse

internal fun PromotionRepositoryImpl.getMyHotelListFlow(): Flow<MyWishHotelListResponse> = flow {
    val languageCode  = LanguageUtils.getLanguageDisplayName(null)

    // Inside flow the receiver is this flow's collector, so the success handler emits through it.
    networkController.waitAndRun { getMyHotelListRequest(languageCode) }
        .isSuccessSuspend { response -> emitHotelListResponse(response) }
        .isErrorSuspend   { e -> throwHotelListError(e) }

}
