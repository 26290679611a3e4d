/*
 * Shows the localized error message for the given throwable in the fragment's context through
 * ErrorLogger.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

import com.torbezo.al4_languagepack.value.LanguageUtils
import logging.ErrorLogger

internal suspend fun DFragmentRoomServiceCart.handleReallyOrderError(e: Throwable) {
	val cause = e
	ErrorLogger.showMessage(requireContext(), LanguageUtils.getErrorMessage(cause))
}
