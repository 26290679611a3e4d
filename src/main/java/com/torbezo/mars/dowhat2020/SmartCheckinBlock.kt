/*
 * Waits for check-in codes from the shared view model. For each non-empty code it shows a popup
 * whose action checks the user in on the IO dispatcher, with loading shown meanwhile, then
 * navigates home.
 */
package com.torbezo.mars.dowhat2020

import kotlinx.coroutines.CoroutineScope
import com.torbezo.dowhatuser_home_root.dialog.DialogSmartCheckinPopup
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import logging.ErrorLogger
import app.navigation.NavigationHelper

suspend fun ActivityRoot.smartCheckinBlock() {
    userSharedViewModel.checkInCode
        .collect { code ->
            if (code.isNotEmpty()) {
                ErrorLogger.log("2022.12.26 $code")
                DialogSmartCheckinPopup(this@smartCheckinBlock) {
                    CoroutineScope(Dispatchers.IO).launch {
                        rootViewModel.useCaseCheckInAsUser.checkInAsUser(code, false)
                            .catch(catchFlow())
                            .onStart(startLoadingFlow())
                            .onCompletion(stopLoadingFlow())
                            .collect {
                                NavigationHelper.navigateToHomeUser(getNavController(), true)
                                // Clearing the code means the collector next sees an empty value
                                // and does not show the popup again.
                                userSharedViewModel.checkInCode.value = ""
                            }
                    }
                }.show()
            }
        }
}
