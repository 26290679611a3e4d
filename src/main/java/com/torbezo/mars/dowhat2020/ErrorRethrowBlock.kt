package com.torbezo.mars.dowhat2020

/** 에러 강제 전파 */
suspend fun rethrowFlowError(e: Throwable): Nothing = throw e
