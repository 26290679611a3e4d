/*
 * Runs WaitDataCall through userNetwork.waitAndRun and chains the result. A success emits the
 * WaitInfoResponse through WaitDataEmitter, and an error is rethrown by WaitDataErrorHandler.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import com.torbezo.mars.dowhatuser_renvinex_core.api.response.WaitInfoResponse
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

/**
 * 대기 정보 조회 플로우
 */
internal class WaitDataFlow(private val repository: CheckInWaitingRepositoryImpl) {
    suspend operator fun invoke(collector: FlowCollector<WaitInfoResponse>) {
        // isErrorSuspend is chained on what isSuccessSuspend returns, so both handlers attach to
        // this one call.
        repository.userNetwork.waitAndRun(WaitDataCall(repository)::invoke)
            .isSuccessSuspend(WaitDataEmitter(collector)::invoke)
            .isErrorSuspend(WaitDataErrorHandler()::invoke)
    }
}
