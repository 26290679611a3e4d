/*
 * Callback that calls loadMenu(true) when the root's current fragment is FragmentHomeUser;
 * otherwise it sets the shared view model's flag. Any exception thrown along the way is ignored.
 */
package com.torbezo.mars.dowhat2020

import com.torbezo.dowhatuser_home_root.FragmentHomeUser

internal class ActivityRootTryToGoSelfCheckIn(
    private val root: ActivityRoot
) : (Unit) -> Unit {
    override fun invoke(t: Unit) {
        try {
            root.getCurrentFragment().apply {
                if (this is FragmentHomeUser) {
                    loadMenu(true)
                } else {
                    root.userSharedViewModel.logAndSetFlag(message = true)
                }
            }
        } catch (e: Exception) {
            // 실패 시 무시
        }
    }
}
