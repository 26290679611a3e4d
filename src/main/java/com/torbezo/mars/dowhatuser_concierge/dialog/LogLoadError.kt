/*
 * Logs a throwable's message with the dialog's context through ErrorLogger.sink.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import logging.ErrorLogger

internal fun DialogReserve.logLoadError(e: Throwable) {
    ErrorLogger.sink.log(context, e.message)
}
