/*
 * On each true login flag, starts the doorlock share check and handles the activity's current
 * intent; false does nothing.
 */
package com.torbezo.mars.dowhat2020

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector

/** LOGIN_FLAG Flow 수집기 */
class LoginFlagCollector(private val root: ActivityRoot) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            root.run {

                lifecycleScope.launchWhenStarted {
                    checkDoorlockKeyShare()
                }

                // Runs without waiting for the launched check, and a null intent is skipped.
                intent?.let { handleSchemeIntent(it) }
            }
        }
    }
}
