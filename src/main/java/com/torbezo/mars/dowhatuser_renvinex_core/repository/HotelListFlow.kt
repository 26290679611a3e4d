/*
 * Runs the hotel list request through the repository's userNetwork.waitAndRun. On success it emits
 * the hotel list to the collector, and on error HotelListErrorHandler rethrows the exception.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import com.torbezo.mars.dowhatuser_renvinex_core.entity.DoWhatHotel
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

/**
 * 호텔 리스트 조회 플로우
 */
internal class HotelListFlow(private val repository: CheckInWaitingRepositoryImpl) {
    /**
     * Each invocation builds new call, emitter and handler objects, so no state carries between
     * runs.
     */
    suspend operator fun invoke(collector: FlowCollector<List<DoWhatHotel>>) {
        repository.userNetwork.waitAndRun(HotelListCall(repository)::invoke)
            .isSuccessSuspend(HotelListEmitter(collector)::invoke)
            .isErrorSuspend(HotelListErrorHandler()::invoke)
    }
}
