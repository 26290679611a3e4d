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
}
