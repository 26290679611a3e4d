/*
 * Calls startLoading when a reservation attempt begins, pairing with onTryReservationCompletion.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

suspend fun FragmentFrReservationSub.onTryReservationStart() {
	startLoading()
}
