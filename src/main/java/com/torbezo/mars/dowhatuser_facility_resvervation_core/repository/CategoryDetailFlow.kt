/*
 * Loads one outlet category through the network controller and emits it into the flow collector;
 * an error result is rethrown to whoever collects the flow.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FacilityReservationRepository.collectCategoryDetail(
    outletSeq : Int, categorySeq : Int,
    collector : FlowCollector<FrCategory>
) {
    networkController.waitAndRun {
        requestCategoryDetail(outletSeq, categorySeq)
    }.isSuccessSuspend {
        // A response without categoryData still emits once, with a default-constructed FrCategory,
        // so collectors never receive null.
        collector.emit(it.categoryData ?: FrCategory())
    }.isErrorSuspend {
        // failures propagate to whoever collects the flow
        throw it
    }
}
