/*
 * Calls stopLoading when a reservation attempt completes, pairing with onTryReservationStart.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

suspend fun FragmentFrReservationSub.onTryReservationCompletion() {
	stopLoading()
}
