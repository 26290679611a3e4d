/*
 * Opens the door lock by collecting the view model's unlockDoorTMR flow in the lifecycle scope of
 * the owner found from the context. It reports each result through the onSuccess and onFailed
 * callbacks given at construction. release does nothing.
 */
package com.torbezo.dowhatuser_smartkey.p0_doorlock.helper

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.torbezo.dowhatuser_smartkey.p0_doorlock.presentation.DoorLockViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.getLifecycleOwner
import kotlinx.coroutines.flow.catch
import logging.ErrorLogger

class TMRDoorLockHelper (
    val context: Context,
    val mViewModel: DoorLockViewModel,
    val onSuccess: (Unit) -> Unit,
    val onFailed: (String) -> Unit,
    ) : DoorLockHelper(context) {

    override fun tryOpen() {
        ErrorLogger.printError(javaClass.name) {
            // launchWhenStarted pauses the collection while the owner is below STARTED, so the
            // callbacks only run while it is started.
            context.getLifecycleOwner().lifecycleScope.launchWhenStarted {
                mViewModel.unlockDoorTMR()
                    .catch { ex ->
                        onFailed.invoke(ex.message ?: "")
                    }
                    .collect {
                        // Each emitted Boolean fires its own callback: true reports success, and
                        // false reports a fixed failure text.
                        if(it) {
                            onSuccess.invoke(Unit)
                        }
                        else {
                            onFailed.invoke("Failed to get getDoorLockKeyTMR")
                        }
                    }
            }
        }
    }

    override fun release() {

    }

    override fun runCallback(callback: (Unit) -> Unit) {
        ErrorLogger.printError(javaClass.name){
            callback.invoke(Unit)
        }
    }
}
