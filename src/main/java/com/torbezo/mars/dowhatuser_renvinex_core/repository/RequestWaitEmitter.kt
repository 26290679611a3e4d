/*
 * Passes a successful wait request's WaitInfoResponse unchanged to the collector supplied at
 * construction.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import com.torbezo.mars.dowhatuser_renvinex_core.api.response.WaitInfoResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 체크인 대기 요청 응답 데이터 Flow로 전송
 */
internal class RequestWaitEmitter(private val collector: FlowCollector<WaitInfoResponse>) {
    suspend operator fun invoke(data: WaitInfoResponse) {
        collector.emit(data)
    }
}
