/*
 * Requests an outlet's categories for a time and date, using myInfo's company and hotel and the
 * current language name, wrapped as an ApiResult.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import result.ApiResult
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.FrCategoryRepsonse
import result.toApiResult

internal suspend fun FacilityReservationRepository.requestFcCategory(
    outletSeq : Int, time : String, date : String
) : ApiResult<FrCategoryRepsonse> {
    // Time and date pass through as unchanged strings, so callers must supply the format the
    // endpoint expects.
    return api.getOutletCategories(
        myInfo.companySeq,
        myInfo.hotelSeq,
        LanguageUtils.getLanguageDisplayName(null),
        outletSeq,
        time,
        date
    ).toApiResult()
}
