/*
 * Builds a cold Flow that, only when collected, sends the alarm setting request and emits one Unit
 * on success.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import result.toApiResult
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 알림 설정을 변경하고, 성공하면 Unit을 방출하며 실패하면 예외를 던진다.
 */
fun PromotionRepositoryImpl.changeAlarmOnOffFlow(request: Int): Flow<Unit> = flow {
    // A failed result is rethrown inside the flow, so collectors receive it as an exception.
    networkController.waitAndRun { api.setAlarmOnOff(request).toApiResult() }
        .isSuccessSuspend {
            emit(Unit)
        }.isErrorSuspend { throw it }
}
