/*
 * Passes an outlet-list response's outletList to the collecting flow, so list flows can emit it in
 * one call.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.FrFacilityListResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FRFacilityList
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<FRFacilityList>>.emitOutletList(
    response: FrFacilityListResponse
) = this.emit(response.outletList)
