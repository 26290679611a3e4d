/*
 * Loads category detail for the fragment's outlet and category, logging any upstream failure
 * instead of rethrowing it.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.ErrorLogger

suspend fun FragmentFrReservationSub.loadDataFlow() {
	reservationViewModel.getCategoryDetail(outletSeq, categorySeq)
		.catch{ e ->
			ErrorLogger.logError(e.message)
		}
		.collect()
}
