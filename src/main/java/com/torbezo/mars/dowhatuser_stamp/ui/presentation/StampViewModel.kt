package com.torbezo.mars.dowhatuser_stamp.ui.presentation

import androidx.lifecycle.ViewModel
import com.torbezo.mars.dowhatuser_stamp.data.api.response.HotelStampResponse
import com.torbezo.mars.dowhatuser_stamp.data.entity.StampLog
import com.torbezo.mars.nsdefaultprojectsettings.click.copyList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import stampusecase.GetHotelStampInfoUseCase
import stampusecase.GetStampLogUseCase

class StampViewModel(
    private val useCaseGetHotelStampInfo: GetHotelStampInfoUseCase,
    private val useCasesGetStampLog: GetStampLogUseCase
): ViewModel() {
    private var page = 1

    private val mutableStampLogs = MutableStateFlow(emptyList<StampLog>())
    val stampLogs: StateFlow<List<StampLog>> = mutableStampLogs

    fun getHotelStampInfo(): Flow<HotelStampResponse> = flow {
        // Errors are rethrown so they reach the collector.
        useCaseGetHotelStampInfo.invoke().catch { throw it }.collect { hotelStampResponse ->
            emit(hotelStampResponse)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The page counter changes only when the returned flow is collected, not when this is called.
     * Each successful collection with isFirst false advances one page, so collecting the same flow
     * twice loads two pages.
     */
    fun getStampLog(isFirst: Boolean): Flow<Unit> = flow {
        if (isFirst) {
            page = 1
        }
        val requestedPage = if (isFirst) page else page + 1
        useCasesGetStampLog(requestedPage).catch { throw it }.collect { newStampLogs ->
            page = requestedPage
            if (isFirst) {
                // A first load replaces the logs instead of appending, which clears older pages on
                // refresh.
                mutableStampLogs.value = newStampLogs
            } else {
                // Copy the already loaded logs and append the next page
                val oldStampLogs = stampLogs.value.copyList { it.copy() }
                oldStampLogs.addAll(newStampLogs)
                // StateFlow ignores a value equal to the current one, so the combined list is
                // assigned as a new value.
                mutableStampLogs.value = oldStampLogs
            }
            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)
}
