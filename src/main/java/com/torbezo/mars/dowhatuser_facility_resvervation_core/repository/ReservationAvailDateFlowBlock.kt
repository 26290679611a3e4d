/*
 * Requests dates for one outlet, month and category through networkController, emits the block
 * date list from a successful response, and rethrows any error so the collecting flow fails.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FacilityReservationRepository.reservationAvailDateFlow(
    outletSeq: Int,
    month: String,
    categorySeq: Int,
    flowCollector: FlowCollector<List<String>>
) {
    val apiResult = networkController.waitAndRun { reservationAvailDateRequest(outletSeq, month, categorySeq) }
    apiResult
        .isSuccessSuspend {
            // Emits the response's blockDateList as it is.
            flowCollector.emit(it.blockDateList)
        }
        .isErrorSuspend {
            throw it
        }
}
