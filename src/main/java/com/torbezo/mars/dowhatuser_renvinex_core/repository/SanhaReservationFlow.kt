/*
 * Builds a SanhaReservationCall from the stored company, hotel, reservation number and check-in
 * date and runs it via userNetwork.waitAndRun. It emits the ReservationResponse on success, or
 * rethrows on error.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import com.torbezo.mars.dowhatuser_renvinex_core.api.response.ReservationResponse
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

/**
 * 예약 조회 플로우
 */
internal class SanhaReservationFlow(
    private val repository: CheckInWaitingRepositoryImpl,
    private val companySeq: Int,
    private val hotelSeq: Int,
    private val reservationNumber: String,
    private val checkInDate: String
) {
    suspend operator fun invoke(collector: FlowCollector<ReservationResponse>) {
        // companySeq and hotelSeq stay Int here; SanhaReservationCall converts them to strings
        // only when building the request.
        repository.userNetwork.waitAndRun(
            SanhaReservationCall(repository, companySeq, hotelSeq, reservationNumber, checkInDate)::invoke
        )
            .isSuccessSuspend(SanhaReservationEmitter(collector)::invoke)
            .isErrorSuspend(SanhaReservationErrorHandler()::invoke)
    }
}
