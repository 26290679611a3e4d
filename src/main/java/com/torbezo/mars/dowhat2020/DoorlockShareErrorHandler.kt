package com.torbezo.mars.dowhat2020

import logging.ErrorLogger

/**
 * 도어락 공유 체크 에러 핸들러.
 * 에러는 던지지 않고 ErrorLogger 만 거친다.
 */
internal fun handleDoorlockShareError(t: Throwable) {
    // Errors from the smart key flow end here and are not passed on to the collector.
    ErrorLogger.Companion
}
