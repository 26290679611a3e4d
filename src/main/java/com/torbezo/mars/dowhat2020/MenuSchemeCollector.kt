/*
 * Ignores each emitted string and reloads the home menu, or calls logAndSetFlag when another
 * fragment is current, then opens the menu at the stored index with the stored auth code.
 */
package com.torbezo.mars.dowhat2020

import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import kotlinx.coroutines.flow.FlowCollector

internal class MenuSchemeCollector(
    private val activityRoot: ActivityRoot,
    private val index : Int,
    private val authCode: String
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val currentFragment = activityRoot.getCurrentFragment()
        if (currentFragment is FragmentHomeUser) {
            currentFragment.loadMenu(true)
        } else {
            activityRoot.userSharedViewModel.logAndSetFlag(message = true)
        }
        activityRoot.openMenu(index, authCode)
    }
}
