/*
 * Receives each available-time response from a flow and discards it, so collecting with it only
 * runs the flow to its end.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation

import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.GetReservationVailTimeResponse

import kotlinx.coroutines.flow.FlowCollector

// 유틸: 데이터 콜렉터 (수신한 응답은 사용하지 않음)
class AvailTimeCollector : FlowCollector<GetReservationVailTimeResponse> {
    /**
     * The empty body means collect returns once the flow completes or throws.
     */
    override suspend fun emit(response: GetReservationVailTimeResponse) {
    }
}
