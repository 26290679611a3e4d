package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.GetReservationAvailDateResponse
import response.ResponseUnwrapper
import result.ApiResult

/**
 * Builds the available-date request from the current company and hotel. Both are read fresh from
 * myInfo on every call.
 */
internal suspend fun FacilityReservationRepository.reservationAvailDateRequest(
    outletSeq: Int,
    month: String,
    categorySeq: Int
): ApiResult<GetReservationAvailDateResponse> {
    val facilityReservationServerResponse = api.getReservationAvailDate(
        companySeq = myInfo.companySeq,
        hotelSeq = myInfo.hotelSeq,
        outletSeq = outletSeq,
        month = month,
        categorySeq = categorySeq
    )

    // ResponseUnwrapper turns the raw server response into an ApiResult, which callers split with
    // isSuccessSuspend and isErrorSuspend.
    return ResponseUnwrapper.unwrap(facilityReservationServerResponse)
}
