/*
 * Loads the item list for the outlet, category, date and time, logging upstream failures rather
 * than rethrowing them.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.ErrorLogger

suspend fun FragmentFrReservationSub.loadItemListFlow(date:String, time:String){
	reservationViewModel.getItemList(outletSeq, categorySeq, date, time)
		.catch{ e ->
			ErrorLogger.logError(e.message)
		}
		.collect()
}
