/*
 * Handles a failed reservation attempt by logging its message and showing an alert with localized
 * text.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import com.torbezo.al4_languagepack.value.LanguageUtils
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.dialog.DialogAlert

suspend fun FragmentFrReservationSub.onTryReservationError(e: Throwable) {
	ErrorLogger.logError(e.message)
	
	// requireContext throws if the fragment is detached at this point.
	DialogAlert(requireContext(), LanguageUtils.getLocalizedText("botlang_1687842833231", null)).show()
}
