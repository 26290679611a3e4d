/*
 * Holds the reservation screen's category list and the date and time the user picked, and loads
 * categories for them. The date starts at tomorrow at the current clock time, and the time starts
 * at the next full hour today. loadData reads selectedIndex and the current time and date, formats
 * them with NsDate, asks the use case once, and both stores the result in categories and emits it
 * on the IO dispatcher. The setters change the date and time flows that the next loadData call
 * reads.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation

import androidx.lifecycle.ViewModel
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.facility.FrCategoryListUseCase
import java.util.Calendar
import java.util.Date
import com.torbezo.mars.nsdefaultprojectsettings.util.NsDate
import kotlinx.coroutines.flow.first

class FrCategoryViewModel (
    internal val useCaseGetFcCategory: FrCategoryListUseCase,
) : ViewModel() {

    internal val mutableCategories = MutableStateFlow<List<FrCategory>>(emptyList())
    /**
     * This is the same MutableStateFlow object, not a read-only view, so outside code can also
     * write it.
     */
    val categories = mutableCategories

    // 선택된 날짜
    private val mutableDate = MutableStateFlow<Date>(
        run {
            val c = Calendar.getInstance()
            c.add(Calendar.DAY_OF_MONTH, 1)
            c.time
        }
    )
    val date = mutableDate

    // 선택된 시간
    private val mutableTime = MutableStateFlow<Date>(
        run {
            val now = Calendar.getInstance()
            // Lenient Calendar rolls hour 24 over, so at 23:40 this gives 00:00:00 the next day;
            // at 14:37 it gives 15:00:00.
            now.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY) + 1)
            now.set(Calendar.MINUTE, 0)
            now.set(Calendar.SECOND, 0)
            now.time
        }
    )
    val time = mutableTime

    /**
     * This is read only when loadData starts, so set it before collecting that flow.
     */
    var selectedIndex: Int = 0

    fun loadData(): Flow<List<FrCategory>> = flow {
        // The arguments go in the order index, time, date; first() takes one emission and throws
        // if the use case's flow completes without emitting.
        val category = useCaseGetFcCategory(selectedIndex, NsDate.dateFormatTime.format(time.value), NsDate.dateFormatDate.format(date.value)).first()
        categories.value = category
        emit(category)
    }.flowOn(Dispatchers.IO)

    fun setSelectedDate(value: Date) {
        date.value = value
    }

    // The time comes as "HH:mm"; one that does not parse leaves the time as it was.
    fun setSelectedTime(value: String) {
        time.value = runCatching { NsDate.timeFormat.parse(value) }.getOrNull() ?: time.value
    }
}
