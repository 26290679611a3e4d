package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.FrFacilityListResponse
import result.ApiResult

/**
 * Credential, user seq and language are read on every call, so each request uses the current
 * values.
 */
internal suspend fun FacilityReservationRepositoryImpl.fetchFrFacilityList(): ApiResult<FrFacilityListResponse> =
    ResponseUnwrapper.toApiResult(
        api.getFacilityList(
            credential = myInfo.getCredential(),
            userSeq = myInfo.getUserSeq(),
            lang = LanguageUtils.getLanguageDisplayName(null)
        )
    )
