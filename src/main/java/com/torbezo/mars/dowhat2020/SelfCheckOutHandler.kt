/*
 * Handles a self checkout push: it shows a localized toast, calls logAndSetFlag with message
 * false, and then navigates to the user home or the start screen.
 */
package com.torbezo.mars.dowhat2020

import com.torbezo.al4_languagepack.value.LanguageUtils
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.global.db.Push
import logging.ErrorLogger
import app.navigation.NavigationHelper

/** Self 퇴실 */
class SelfCheckOutHandler(private val root: ActivityRoot) : (Push) -> Unit {
    override fun invoke(it: Push) {
        ErrorLogger.showToast(root, LanguageUtils.getLocalizedText("myhotel_11_floating_03_selfcheckout_08",
            "\uccb4\ud06c\uc544\uc6c3 \ub418\uc5c8\uc2b5\ub2c8\ub2e4."))
        root.userSharedViewModel.logAndSetFlag(message = false)
        DoWhatUserConstants.let{
            // Custom hotels go to the user home with the flag set to true, and every other case
            // goes to the start screen.
            when(it.isCustomHotel()) {
                true ->  NavigationHelper.navigateToHomeUser(root.getNavController(), true)
                else -> NavigationHelper.navigateToStart(root.getNavController())
            }
        }
    }
}
