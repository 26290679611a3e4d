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
    private val useCaseGetReserationAvailDate: FrAvailableTimesUseCase,
    private val useCaseGetReservationVailTime: ReservationVacancyTimeUseCase,
) : ViewModel() {
    private val _dates = MutableStateFlow<List<FrReservatinoAvaliableDate>>(listOf())
    val cachedDates = _dates

    /**
     * Each call returns a new cold flow that queries on collection and does not fill the cached
     * dates.
     */
    fun getBlockDate(outletSeq: Int, year: Int, month: String) = flow {
        emitAll(useCaseGetReserationAvailDate.getAvailDate(outletSeq, month, year))
    }.flowOn(Dispatchers.IO)
}
