/*
 * Handles an error from data loading by logging the throwable's message through ErrorLogger; its
 * signature matches a flow catch handler.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger

/**
 * [FragmentFrReservationSub] 에서 분리된 클래스
 */
internal class LoadDataErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<Unit>,
        e: Throwable
    ) {
        ErrorLogger.log(e.message)
    }
}
