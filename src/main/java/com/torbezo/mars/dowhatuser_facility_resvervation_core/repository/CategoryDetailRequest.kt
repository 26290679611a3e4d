package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import result.ApiResult
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.GetCategoryDetailResponse
import result.toApiResult

/**
 * Fetches one category of an outlet, sent with the current company, hotel and language name; the
 * response is wrapped as an ApiResult rather than thrown.
 */
internal suspend fun FacilityReservationRepository.requestCategoryDetail(
    outletSeq : Int , categorySeq : Int
) : ApiResult<GetCategoryDetailResponse> {

    return api.getCategoryDetail(
        myInfo.companySeq,
        myInfo.hotelSeq,
        LanguageUtils.getLanguageDisplayName(null),
        outletSeq,
        categorySeq,
    ).toApiResult()
}
