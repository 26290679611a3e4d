/*
 * Sends unlock results back into the RACOSDoorLockHelper, and either outcome first resets its open
 * attempt. On success it fires the helper's onSuccess; on failure it logs the message and calls
 * getCardKey again.
 */
package com.torbezo.dowhatuser_smartkey.p0_doorlock.helper

import logging.ErrorLogger
import listener.UnlockListener

class UnlockRequest(
    val helper: RACOSDoorLockHelper
) : UnlockListener {

    override fun onUnlockSuccess() {
        helper.resetOpenAttempt()

        helper.onSuccess.invoke(Unit)
    }

    override fun onUnlockFailed(errorMesssage: String) {
        ErrorLogger.LogSink.log("[unlock] fail 2:$errorMesssage")
        helper.resetOpenAttempt()
        helper.getCardKey()
    }
}
