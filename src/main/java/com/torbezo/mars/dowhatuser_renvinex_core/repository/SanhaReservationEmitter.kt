/*
 * Emits a successful reservation lookup's ReservationResponse unchanged to the collector given at
 * construction.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import com.torbezo.mars.dowhatuser_renvinex_core.api.response.ReservationResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 예약 조회 응답 데이터 Flow로 전송
 */
internal class SanhaReservationEmitter(private val collector: FlowCollector<ReservationResponse>) {
    suspend operator fun invoke(data: ReservationResponse) {
        collector.emit(data)
    }
}
