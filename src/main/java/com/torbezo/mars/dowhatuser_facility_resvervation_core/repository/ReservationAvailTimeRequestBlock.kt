package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.GetReservationVailTimeResponse
import response.ResponseUnwrapper
import result.ApiResult

/**
 * Same shape as the available-date request: company and hotel come from myInfo, and the
 * month and seq values are passed through unchanged.
 */
internal suspend fun FacilityReservationRepository.reservationAvailTimeRequest(
    outletSeq: Int,
    month: String,
    categorySeq: Int
): ApiResult<GetReservationVailTimeResponse> {
    val facilityReservationServerResponse = api.getReservationAvailTime(
        companySeq = myInfo.companySeq,
        hotelSeq = myInfo.hotelSeq,
        outletSeq = outletSeq,
        month = month,
        categorySeq = categorySeq
    )

    return ResponseUnwrapper.unwrap(facilityReservationServerResponse)
}
