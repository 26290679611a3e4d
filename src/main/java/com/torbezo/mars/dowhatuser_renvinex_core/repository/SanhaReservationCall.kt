/*
 * Looks up a reservation by company, hotel, reservation number and check-in date. It converts the
 * integer sequences to strings for getSanhaReservation and wraps the reply as an ApiResult.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import result.ApiResult
import checkinwaitapi.RenviNexApi
import com.torbezo.mars.dowhatuser_renvinex_core.api.response.ReservationResponse
import result.toApiResult

/**
 * 예약 조회 API 호출
 */
internal class SanhaReservationCall(
    private val repository: CheckInWaitingRepositoryImpl,
    private val companySeq: Int,
    private val hotelSeq: Int,
    private val reservationNumber: String,
    private val checkInDate: String
) {
    suspend operator fun invoke(unit: Unit): ApiResult<ReservationResponse> {
        // For example, companySeq 12 and hotelSeq 3 are sent as "12" and "3", while checkInDate is
        // sent exactly as given.
        val response = repository.api.createPlainApi(RenviNexApi::class.java)
            .getSanhaReservation(
                companySeq.toString(),
                hotelSeq.toString(),
                reservationNumber,
                checkInDate
            )
        return response.toApiResult()
    }
}
