/*
 * Emits the fetched WaitInfoResponse unchanged to the collector given at construction;
 * RequestWaitEmitter emits this same type.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import com.torbezo.mars.dowhatuser_renvinex_core.api.response.WaitInfoResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 대기 정보 응답 데이터 Flow로 전송
 */
internal class WaitDataEmitter(private val collector: FlowCollector<WaitInfoResponse>) {
    suspend operator fun invoke(data: WaitInfoResponse) {
        collector.emit(data)
    }
}
