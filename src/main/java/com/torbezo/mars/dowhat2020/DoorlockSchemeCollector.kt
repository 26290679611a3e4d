/*
 * Reacts to each emitted string, ignoring its value: it reloads the home menu if FragmentHomeUser
 * is current, else calls logAndSetFlag, then calls openWaffleDoorlock.
 */
package com.torbezo.mars.dowhat2020

import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger

internal class DoorlockSchemeCollector(
    private val activityRoot: ActivityRoot
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val currentFragment = activityRoot.getCurrentFragment()
        if (currentFragment is FragmentHomeUser) {
            currentFragment.loadMenu(true)
        } else {
            activityRoot.userSharedViewModel.logAndSetFlag(message = true)
        }
        // Exceptions from opening the doorlock are logged and swallowed, so emit returns normally.
        try {
            activityRoot.userSharedViewModel.openWaffleDoorlock(true)
        } catch (e: Exception) {
            ErrorLogger.e(e)
        }
    }
}
