/*
 * Signals a successful wait cancellation by emitting Unit and discarding the HttpResponse
 * contents.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import com.torbezo.mars.http.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 체크인 대기 취소 응답 성공 처리
 */
internal class RequestWaitCancelEmitter(private val collector: FlowCollector<Unit>) {
    suspend operator fun invoke(data: HttpResponse) {
        collector.emit(Unit)
    }
}
