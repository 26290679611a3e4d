/*
 * Exposes a string-list state flow and builds a cold flow that fetches a facility outlet's
 * available dates on the IO dispatcher. Nothing in this class writes to the state flow;
 * `cachedDates` is the same instance as `_blockDates`.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation

import androidx.lifecycle.ViewModel
import app.facility.FrAvailableTimesUseCase
import app.facility.ReservationVacancyTimeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FrCategoryFilterViewModel internal constructor(
    internal val frAvailableTimesUseCase: FrAvailableTimesUseCase,
    internal val reservationVacancyTimeUseCase: ReservationVacancyTimeUseCase,
) : ViewModel() {
    internal val _blockDates = MutableStateFlow<List<String>>(listOf())
    val cachedDates = _blockDates

    /**
     * Takes year before month, but passes month before year to `getAvailDate`. The flow does
     * nothing until it is collected.
     */
    fun getBlockDate(outletSeq: Int, year: Int, month: String) = flow {
        emitAll(frAvailableTimesUseCase.getAvailDate(outletSeq, month, year))
    }.flowOn(Dispatchers.IO)
}
