/*
 * Requests block dates for one outlet, category and month through the repository of
 * frAvailableTimesUseCase. BlockDateCollector pushes each list into the view model, and
 * BlockDateErrorHandler rethrows errors to the caller.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation

import kotlinx.coroutines.flow.catch

// 유틸: Flow 설정
class BlockDateFlow(
    private val viewModel: FrCategoryFilterViewModel,
    private val outletSeq: Int,
    private val month: String,
    private val categorySeq: Int
) {
    /**
     * Suspends until the flow ends; if it fails before emitting, _blockDates keeps its old value.
     */
    suspend operator fun invoke() {
        viewModel.frAvailableTimesUseCase.repository.getReservationAvailDate(
            outletSeq = outletSeq,
            categorySeq = categorySeq,
            month = month,
        ).catch { BlockDateErrorHandler()(it) }
            .collect(BlockDateCollector(viewModel))
    }
}
