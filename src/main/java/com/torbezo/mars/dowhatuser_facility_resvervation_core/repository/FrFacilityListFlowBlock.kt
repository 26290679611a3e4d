package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FRFacilityList
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs the facility list request through networkController and passes a successful result to
 * emitOutletList. Any error is rethrown, so the collecting flow fails instead of
 * emitting.
 */
internal suspend fun FacilityReservationRepository.frFacilityListFlow(
    flowCollector: FlowCollector<List<FRFacilityList>>
) {
    val result = networkController.waitAndRun { fetchFrFacilityList() }
    result.isSuccessSuspend {
        flowCollector.emitOutletList(it)
    }.isErrorSuspend {
        throw it
    }
}
