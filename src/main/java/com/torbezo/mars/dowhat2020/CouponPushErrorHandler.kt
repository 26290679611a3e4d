/*
 * Logs coupon-list flow errors, with an empty message when e.message is null.
 */
package com.torbezo.mars.dowhat2020

import logging.ErrorLogger

suspend fun ActivityRoot.logCouponPushError(e: Throwable) {
    ErrorLogger.logSink.e(e.message ?: "", e)
}
