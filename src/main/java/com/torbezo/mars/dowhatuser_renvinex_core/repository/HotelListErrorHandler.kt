package com.torbezo.mars.dowhatuser_renvinex_core.repository

/**
 * 호텔 리스트 에러 처리
 */
internal class HotelListErrorHandler {
    /**
     * Rethrows unchanged so the failure propagates to the flow's collector.
     */
    suspend operator fun invoke(throwable: Exception) {
        throw throwable
    }
}
