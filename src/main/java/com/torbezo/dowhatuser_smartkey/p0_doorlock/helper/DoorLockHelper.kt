package com.torbezo.dowhatuser_smartkey.p0_doorlock.helper

import android.content.Context

/**
 * Base with empty members; each lock type overrides only the steps it needs.
 */
open class DoorLockHelper(context: Context) {

    open fun tryOpen() {

    }

    open fun release() {

    }

    open fun runCallback(callback: (Unit) -> Unit) {

    }

    /** Locks that need no location permission go straight on. */
    open fun requestLocationPermission(onGranted: (Unit) -> Unit) = onGranted(Unit)

    /** Fetches the key and opens; a lock with no key of its own just opens. */
    open fun getCardKey() = tryOpen()

    open fun disconnect() = release()
}
