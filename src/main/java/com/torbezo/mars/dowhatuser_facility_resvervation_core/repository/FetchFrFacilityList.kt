package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.FrFacilityListResponse
import result.ApiResult

/**
 * Company, hotel and language are read on every call, so each request uses the current
 * values.
 */
internal suspend fun FacilityReservationRepository.fetchFrFacilityList(): ApiResult<FrFacilityListResponse> =
    ResponseUnwrapper.toApiResult(
        api.getOutletList(
            companySeq = myInfo.companySeq,
            hotelSeq = myInfo.hotelSeq,
            langType = LanguageUtils.getLanguageDisplayName(null)
        )
    )
