/*
 * Runs the wait cancel request through userNetwork.waitAndRun. On success it emits Unit to the
 * collector, and on error RequestWaitCancelErrorHandler rethrows the exception.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

/**
 * 체크인 대기 취소 플로우
 */
internal class RequestWaitCancelFlow(private val repository: CheckInWaitingRepositoryImpl) {
    /**
     * The collector receives no data, only a Unit marking that the cancel call succeeded.
     */
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        repository.userNetwork.waitAndRun(RequestWaitCancelCall(repository)::invoke)
            .isSuccessSuspend(RequestWaitCancelEmitter(collector)::invoke)
            .isErrorSuspend(RequestWaitCancelErrorHandler()::invoke)
    }
}
