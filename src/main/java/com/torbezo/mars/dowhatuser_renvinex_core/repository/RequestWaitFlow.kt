/*
 * Carries the hotel and reservation details into a RequestWaitCall run by userNetwork.waitAndRun.
 * It then emits the WaitInfoResponse on success, or rethrows through RequestWaitErrorHandler on
 * error.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import com.torbezo.mars.dowhatuser_renvinex_core.api.response.WaitInfoResponse
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

/**
 * 체크인 대기 요청 플로우
 */
internal class RequestWaitFlow(
    private val repository: CheckInWaitingRepositoryImpl,
    private val hotelSeq: String,
    private val reservationNumber: String,
    private val reservationName: String,
    private val userPhoneNumber: String
) {
    suspend operator fun invoke(collector: FlowCollector<WaitInfoResponse>) {
        // The constructor values go to RequestWaitCall unchanged and in the same order, so adding
        // a request field means updating both classes.
        repository.userNetwork.waitAndRun(
            RequestWaitCall(repository, hotelSeq, reservationNumber, reservationName, userPhoneNumber)::invoke
        )
            .isSuccessSuspend(RequestWaitEmitter(collector)::invoke)
            .isErrorSuspend(RequestWaitErrorHandler()::invoke)
    }
}
