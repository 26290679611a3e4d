/*
 * Checks in as user with the normalized code, then reloads the home menu or sets the shared flag
 * and opens the self check-out dialog.
 */
package com.torbezo.mars.dowhat2020

import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun ActivityRoot.runSelfCheckOutScheme(authCode: String) {
    rootViewModel.useCaseCheckInAsUser.checkInAsUser(
        normalizeAuthCode(authCode), true
    )
        .onStart {
            showLoading()
        }.onCompletion {
            // Runs on normal or failed completion, hiding loading either way.
            hideLoading()
        }.catch {
            // The fallback uses the original authCode, not the normalized one.
            tryToGoSelfCheckIn(authCode)
        }.collect {
            val currentFragment = getCurrentFragment()
            if (currentFragment is FragmentHomeUser) {
                currentFragment.loadMenu(true)
            } else {
                userSharedViewModel.logAndSetFlag(message = true)
            }
            openSelfCheckOutDialog()
        }
}
