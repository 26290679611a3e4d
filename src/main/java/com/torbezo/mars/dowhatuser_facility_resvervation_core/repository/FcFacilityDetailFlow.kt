/*
 * Builds a cold flow that requests one outlet's detail only when collected, reading company, hotel
 * and language at that moment. The success branch emits the unwrapped response, and the error
 * branch throws, which ends the flow in the collector.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.FrFacilityDetailResponse
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun FacilityReservationRepositoryImpl.fcFacilityDetailFlow(
    outletSeq: Int
): Flow<FrFacilityDetailResponse> = flow {
    // The request runs inside networkController.waitAndRun, and its ApiResult feeds the success
    // and error handlers chained below.
    networkController.waitAndRun {
        ResponseUnwrapper.toApiResult(
            api.getOutletDetail(
                companySeq = myInfo.companySeq,
                hotelSeq = myInfo.hotelSeq,
                langType = LanguageUtils.getLanguageDisplayName(null),
                outletSeq = outletSeq
            )
        )
    }
        .isSuccessSuspend { this.emit(it) }
        .isErrorSuspend { throw it }
}
