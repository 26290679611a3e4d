/*
 * Produces the list of year-and-month headers a date picker can page through, from the current
 * month (or January 2020 when past months are wanted) up to December of next year. Each header
 * stores a 1-based month and renders it as text with a dot or a hyphen separator.
 */
package com.torbezo.mars.l14_calendar.entity

import java.io.Serializable
import java.util.Calendar
import text.validation.CouponFormatter.PriceFormatter.formatSinglePrice

class DatePickerHeader(var year: Int, var month: Int) : Serializable {

    companion object {
        /**
         * The end is forced to December of next year, and each month is recorded before isFinish
         * stops the loop, so the end month is included; when the current month is March this
         * yields 10 + 12 = 22 headers.
         */
        fun getMonthHeader(showPast: Boolean): List<DatePickerHeader> {
            val endDate = Calendar.getInstance()
            endDate.add(Calendar.YEAR, 1)
            endDate.set(Calendar.MONTH, 11)
            val startDate = Calendar.getInstance()
            if (showPast) {
                startDate.set(Calendar.YEAR, 2020)
                startDate.set(Calendar.MONTH, 0)
            }

            val items = mutableListOf<DatePickerHeader>()
            do {
                val isFinish = endDate[Calendar.YEAR] == startDate[Calendar.YEAR] && endDate[Calendar.MONTH] == startDate[Calendar.MONTH]
                items.add(DatePickerHeader(startDate[Calendar.YEAR], startDate[Calendar.MONTH] + 1))
                startDate.add(Calendar.MONTH, 1)
                if (isFinish) {
                    break
                }
            } while (true)
            val curCal = Calendar.getInstance()

            for (i in items.indices) {
                val tmp = items[i]
                val isCurrentSet = tmp.year == curCal[Calendar.YEAR] && tmp.month == curCal[Calendar.MONTH] + 1
                if (isCurrentSet) {
                    break
                }
            }
            return items
        }
    }

    val formattedDateMonth: String
        get() = "$year.${month.formatSinglePrice()}"

    val formattedDateMonth2: String
        get() = "$year-${month.formatSinglePrice()}"
}
