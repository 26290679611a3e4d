package com.torbezo.mars.dowhatuser_renvinex_core.repository

/**
 * 예약 조회 에러 처리
 */
internal class SanhaReservationErrorHandler {
    /**
     * Rethrows unchanged so the collector sees the failure.
     */
    suspend operator fun invoke(throwable: Exception) {
        throw throwable
    }
}
