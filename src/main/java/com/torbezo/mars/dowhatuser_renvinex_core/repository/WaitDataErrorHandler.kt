package com.torbezo.mars.dowhatuser_renvinex_core.repository

/**
 * 대기 정보 에러 처리
 */
internal class WaitDataErrorHandler {
    /**
     * Rethrows unchanged so the collector sees the failure.
     */
    suspend operator fun invoke(throwable: Exception) {
        throw throwable
    }
}
