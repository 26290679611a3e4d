/*
 * Wraps the available-time request for an outlet, month and category in a cold flow, which runs
 * the request through networkController.waitAndRun again on each collection.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.GetReservationVailTimeResponse
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun FacilityReservationRepositoryImpl.reservationAvailTimeFlow(
    outletSeq: Int, month: String, categorySeq: Int): Flow<GetReservationVailTimeResponse> = flow {
    val apiResult = networkController.waitAndRun {
        reservationAvailTimeRequest(outletSeq, month, categorySeq)
    }
    apiResult.isSuccessSuspend {
        emit(it)
    }.isErrorSuspend {
        // Rethrowing ends the flow with the error, so collectors must catch it instead of checking
        // a result value.
        throw it
    }
}
