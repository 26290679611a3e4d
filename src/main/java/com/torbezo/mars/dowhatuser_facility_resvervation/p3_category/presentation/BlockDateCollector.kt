/*
 * Writes each emitted list of date strings into the view model's _blockDates state.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation

import kotlinx.coroutines.flow.FlowCollector

// 유틸: 데이터 콜렉터
class BlockDateCollector(
    private val viewModel: FrCategoryFilterViewModel
) : FlowCollector<List<String>> {
    override suspend fun emit(blockDate: List<String>) {
        // Overwrites rather than merges, so the latest emission wins.
        viewModel._blockDates.value = blockDate
    }
}
