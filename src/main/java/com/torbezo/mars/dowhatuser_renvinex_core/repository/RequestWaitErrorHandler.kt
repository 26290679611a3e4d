package com.torbezo.mars.dowhatuser_renvinex_core.repository

/**
 * 체크인 대기 요청 에러 처리
 */
internal class RequestWaitErrorHandler {
    /**
     * Rethrows unchanged so the collector sees the failure.
     */
    suspend operator fun invoke(throwable: Exception) {
        throw throwable
    }
}
