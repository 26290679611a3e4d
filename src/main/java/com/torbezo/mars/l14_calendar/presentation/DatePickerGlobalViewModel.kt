package com.torbezo.mars.l14_calendar.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbezo.mars.l14_calendar.entity.BaseDate
import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues
import com.torbezo.mars.nsdefaultprojectsettings.click.copyList
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.ErrorLogger.LogSink

/**
 * Keeps a flat list of BaseDate cells for any number of month grids in a StateFlow and rebuilds it
 * when a month is loaded or a day is picked. loadDateList runs on Dispatchers.Default: it widens
 * the target month to a Sunday-to-Saturday range of at least six weeks, builds one cell per day
 * and merges the cells into the current list under lock. selectItem republishes copied cells with
 * the selection moved. selectedDate is only read while cells are built, so it must be set before
 * loadDateList.
 */
class DatePickerGlobalViewModel: ViewModel()  {

    val itemsState: MutableStateFlow<List<BaseDate>> = MutableStateFlow(emptyList())
    val items: MutableStateFlow<List<BaseDate>> = itemsState
    /**
     * Guards the copy-append-publish step of loadDateList so two loads running at once do not drop
     * each other's cells.
     */
    val lock = Any()

    var selectedDate: String? = null

    /**
     * Each cell is copied into a new BaseDate before its flag changes, so objects in the previous
     * list keep their state and the new list differs from the old under StateFlow's equality.
     * Every cell with that date is marked, including padding cells of neighbouring grids.
     */
    fun selectItem(date: BaseDate) {
        val list = items.value.copyList { item ->
            val bd = BaseDate()
            bd.cpyDate(item)
            bd
        }
        list.forEach {
            it.mIsSelected = date.formatString == it.formatString
        }
        itemsState.value = list
    }

    fun loadDateList(targetYear: Int, targetMonth: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                LogSink.log("[20230303] getMonthlyData $targetYear, $targetMonth")
                val startOfMonth = firstDayOfMonth(targetYear, targetMonth)
                // rollBackToSunday moves startOfMonth itself back, so the loop below starts from
                // that Sunday rather than from the 1st.
                val startDate = rollBackToSunday(startOfMonth)

                val calTmp = Calendar.getInstance()
                // Day 1 is set first so the year and month set next form a valid date before
                // getActualMaximum reads the month's length; a leftover day 31 with a 30-day
                // target month would roll into the following month.
                val lastDay = try {
                    calTmp.set(Calendar.DAY_OF_MONTH, 1)
                    calTmp.set(Calendar.YEAR, targetYear)
                    calTmp.set(Calendar.MONTH, targetMonth - 1)
                    calTmp.set(Calendar.DAY_OF_MONTH, calTmp.getActualMaximum(Calendar.DAY_OF_MONTH))
                    calTmp.set(Calendar.HOUR_OF_DAY, 0)
                    calTmp.clear(Calendar.MINUTE)
                    calTmp.clear(Calendar.SECOND)
                    calTmp.clear(Calendar.MILLISECOND)
                    calTmp
                } catch (e: Exception) {
                    calTmp
                }
                // Both helpers mutate lastDay: it moves forward to the closing Saturday, then out
                // by whole weeks until the grid spans six weeks.
                extendToSaturday(this@DatePickerGlobalViewModel, lastDay)
                fillToSixWeeks(this@DatePickerGlobalViewModel, targetYear, targetMonth, lastDay)


                val startCal = startDate
                val endCal = lastDay
                val fmt = DateUtils.todayFormat
                val start = fmt.format(startCal)
                val end = fmt.format(endCal.time)

                LogSink.log("[20230303] $targetYear.$targetMonth, START DATE : $start, END DATE :$end")


                val calendarModels = mutableListOf<BaseDate>()
                do {

                    val isEnd = startOfMonth[Calendar.YEAR] == lastDay[Calendar.YEAR] &&
                            startOfMonth[Calendar.MONTH] == lastDay[Calendar.MONTH] &&
                            startOfMonth[Calendar.DAY_OF_MONTH] == lastDay[Calendar.DAY_OF_MONTH]

                    val year = startOfMonth[Calendar.YEAR]
                    val month = startOfMonth[Calendar.MONTH] + 1
                    val day = startOfMonth[Calendar.DAY_OF_MONTH]
                    val data = "$year-${month.toString().padStart(2)}-${day.toString().padStart(2)}"

                    val cm = BaseDate()
                    cm.mYear = year
                    cm.mMonth = month
                    cm.mDate = day
                    // Only the month is compared, so padding days of neighbouring months get
                    // mIsShow false and are never selected by this load.
                    cm.mIsShow = month == targetMonth
                    cm.mParentYear = targetYear
                    cm.mParentMonth = targetMonth
                    cm.mIsSelected = month == targetMonth && data == this@DatePickerGlobalViewModel.selectedDate
                    calendarModels.add(cm)
                    if (isEnd) {
                        break
                    }
                    startOfMonth.add(Calendar.DAY_OF_MONTH, 1)
                } while (true)
                synchronized(lock) {
                    val prevData = items.copyFlowValues {
                        val bd = BaseDate()
                        bd.cpyDate(it)
                        bd
                    }
                    prevData.addAll(calendarModels)
                    // distinctBy keeps the first cell per uniqueId, so cells already in the list
                    // win and keep their old mIsSelected when a month is reloaded.
                    itemsState.value = prevData.distinctBy {
                        it.uniqueId
                    }
                }

            } catch (e: Exception) {
            }
        }
    }


    companion object {

        fun firstDayOfMonth(year: Int, month: Int): Calendar {
            val cal = Calendar.getInstance()
            try {
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, month - 1)
                cal.set(Calendar.DAY_OF_MONTH, 1)
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.clear(Calendar.MINUTE)
                cal.clear(Calendar.SECOND)
                cal.clear(Calendar.MILLISECOND)
            } catch (e: Exception) {
            }
            return cal
        }

        /**
         * Mutates the given calendar and returns its time; a month whose 1st is a Wednesday steps
         * back three days.
         */
        fun rollBackToSunday(calendar: Calendar): Date {
            var day = calendar[Calendar.DAY_OF_WEEK]
            if (day == Calendar.SUNDAY) {
                return calendar.time
            }
            do {
                calendar.add(Calendar.DAY_OF_MONTH, -1)
                day = calendar[Calendar.DAY_OF_WEEK]
            } while (day != Calendar.SUNDAY)
            return calendar.time
        }

        /**
         * Mutates the given calendar forward to Saturday; a month ending on a Friday ends one day
         * into the next month.
         */
        private fun extendToSaturday(viewModal: DatePickerGlobalViewModel, calendar: Calendar): Date {
            var day = calendar[Calendar.DAY_OF_WEEK]
            // 일주일은 일요일 시작
            LogSink.log("[INCREASE DATE] INITIAL VALUE : ${DateUtils.todayFormat.format(calendar.time)}")
            if (day == Calendar.SATURDAY) {
                return calendar.time
            }
            do {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                LogSink.log("[INCREASE DATE] ${DateUtils.todayFormat.format(calendar.time)}")
                day = calendar[Calendar.DAY_OF_WEEK]
            } while (day != Calendar.SATURDAY)
            return calendar.time
        }

        /**
         * Counts 7-day steps from the grid's first Sunday while still before endDate, which equals
         * the week count since endDate is a Saturday at midnight. A month starting Wednesday and
         * ending Friday spans 35 days, so weeks is 5 and endDate moves 7 days later to make 42;
         * longer grids stay unchanged.
         */
        private fun fillToSixWeeks(viewModal: DatePickerGlobalViewModel, startYear: Int, startMonth: Int, endDate: Calendar) {
            try {
                val start = firstDayOfMonth(startYear, startMonth).apply {
                    rollBackToSunday(this)
                }
                var weeks = 0
                while (start.timeInMillis < endDate.timeInMillis) {
                    start.add(Calendar.DAY_OF_MONTH, 7)
                    weeks++
                }
                if (weeks < 6) {
                    val weeksMissing = 6 - weeks
                    endDate.add(Calendar.DAY_OF_MONTH, weeksMissing * 7)
                }

                val logString = "[20200103] WEEKS : $weeks"
                LogSink.log(logString)
            } catch (e: Exception) {
            }
        }
    }

}
