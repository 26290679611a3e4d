/*
 * Builds the usage check from the stored company, hotel, room and auth values plus the raw id
 * string, wrapped as an ApiResult.
 */
package mars.nomad.com.a4_concierge_core.repository

import mars.nomad.com.a4_concierge_core.api.ConciergeUsageResponse
import response.ResponseUnwrapper
import result.ApiResult

internal suspend fun ConciergeRepositoryImpl.requestConciergeUsage(items: String): ApiResult<ConciergeUsageResponse> =
    ResponseUnwrapper.unwrap(
        api.checkConcierge(
            myInfo.companySeq,
            myInfo.hotelSeq,
            myInfo.roomKey,
            myInfo.authCode,
            items,
        )
    )
