/*
 * Formats the selected time and date, fetches categories for the selected outlet, stores each
 * result in mutableCategories and emits Unit; nothing runs until the flow is collected.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation

import com.torbezo.mars.nsdefaultprojectsettings.util.NsDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

internal fun FrCategoryViewModel.loadCategoriesFlow(): Flow<Unit> = flow {

    val dateFormatZ = NsDate.dateFormatTime.format(time.value)

    val todayFormat = NsDate.dateFormatDate.format(date.value)

    // Errors rethrown by catch reach this flow's collector.
    useCaseGetFcCategory.repository.getFcCategory(
        outletSeq = selectedIndex,
        time = dateFormatZ,
        date = todayFormat
    ).catch { throw it }
        .collect {
            mutableCategories.value = it
            // Unit only signals an update.
            emit(Unit)
        }
}
