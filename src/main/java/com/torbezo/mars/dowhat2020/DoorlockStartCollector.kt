/*
 * Turns each non-null check-in completion value into a doorlock share check, then resets that
 * event.
 */
package com.torbezo.mars.dowhat2020

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector

/** DOORLOCK_START Flow 수집기 */
class DoorlockStartCollector(private val root: ActivityRoot) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        if (value != null) {
            root.run {

                // The launch does not wait for the check, so the reset below runs without waiting
                // for it.
                lifecycleScope.launchWhenStarted {
                    checkDoorlockKeyShare()
                }

                userSharedViewModel.resetSelfCheckInCompleteEvent()

            }
        }
    }
}
