/*
 * Because it is inline, a return inside block returns from the caller. Only Exception is caught,
 * so an Error still propagates.
 */
package nf

import logging.ErrorLogger

/** Runs block; an Exception from it is logged and goes no further, so one failing step leaves the rest of the screen set up. */
inline fun errorCatcher(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        ErrorLogger.e(e)
    }
}
