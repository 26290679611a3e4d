/*
 * Requests available reservation times for one outlet, category and month through the repository
 * of the view model's reservationVacancyTimeUseCase. Each response goes to AvailTimeCollector, and
 * any upstream error is rethrown by AvailTimeErrorHandler, so it reaches whoever invoked this.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation

import kotlinx.coroutines.flow.catch

// 유틸: Flow 설정
class AvailTimeFlow(
    private val viewModel: FrCategoryFilterViewModel,
    private val outletSeq: Int,
    private val month: String,
    private val categorySeq: Int
) {
    /**
     * Suspends until the flow ends; an upstream failure escapes from this call.
     */
    suspend operator fun invoke() {
        // Calls the repository held by the use case directly, not the use case.
        viewModel.reservationVacancyTimeUseCase
            .repository
            .getReservationAvailTime(
                outletSeq = outletSeq,
                categorySeq = categorySeq,
                month = month,
            )
            .catch { AvailTimeErrorHandler()(it) }
            .collect(AvailTimeCollector())
    }
}
