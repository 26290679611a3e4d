/*
 * Loads an outlet's category list for a time and date through the network controller and emits it
 * as one list; an error result is rethrown.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FacilityReservationRepository.collectFcCategory(
    outletSeq : Int, time : String, date : String,
    collector : FlowCollector<List<FrCategory>>
) {
    networkController.waitAndRun {
        requestFcCategory(outletSeq, time, date)
    }.isSuccessSuspend {
        // Unlike the detail flow, the list is emitted as returned, with no fallback value.
        collector.emit(it.categoryList)
    }.isErrorSuspend {
        // failures propagate to whoever collects the flow
        throw it
    }
}
