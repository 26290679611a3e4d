/*
 * Holds one day cell of a month grid: its date fields, a flag for belonging to the grid's own
 * month, a selection flag, and the year and month of the grid it was built for. The string and
 * Date views are derived from these fields on every read, and cpyDate copies all seven fields so
 * callers can build fresh instances instead of mutating shared ones.
 */
package com.torbezo.mars.l14_calendar.entity

import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import java.util.Calendar
import java.util.Date

open class BaseDate {

    var mYear = 0
    var mMonth = 0
    var mDate = 0
    var mIsShow = false
    var mIsSelected = false
    var mParentYear = 0
    var mParentMonth = 0

    /**
     * Includes the parent grid, so the same day shown in two adjacent month grids keeps two
     * entries when loadDateList dedupes by this id.
     */
    val uniqueId: String
        get() = "${mParentYear}_${mParentMonth}_${mYear}_${mMonth}_$mDate"

    /**
     * padStart(2) pads with spaces, not zeros, so year 2023, month 3, day 5 gives "2023- 3- 5";
     * selectItem and loadDateList match dates by this exact text.
     */
    val formatString: String
        get() = "$mYear-${mMonth.toString().padStart(2)}-${mDate.toString().padStart(2)}"

    val date: Date
        get() {
            val calendar = Calendar.getInstance()
            val sdf = DateUtils.shortDateWithWeekday
            val dFrom = DateUtils.isoDate.parse(formatString) as java.util.Date
            calendar.time = dFrom
            return calendar.time
        }

    val dayOfWeek: String
        get() {
            val calendar = Calendar.getInstance()
            val sdf = DateUtils.shortDateWithWeekday
            val dFrom = DateUtils.isoDate.parse(formatString) as java.util.Date
            calendar.time = dFrom
            val day = when (calendar[Calendar.DAY_OF_WEEK]) {
                Calendar.SUNDAY -> "SUN"
                Calendar.MONDAY -> "MON"
                Calendar.TUESDAY -> "TUE"
                Calendar.WEDNESDAY -> "WED"
                Calendar.THURSDAY -> "THU"
                Calendar.FRIDAY -> "FRI"
                Calendar.SATURDAY -> "SAT"
                else -> null
            }
            return day ?: ""
        }

    fun cpyDate(base: BaseDate) {
        this.mYear = base.mYear
        this.mMonth = base.mMonth
        this.mDate = base.mDate
        this.mIsShow = base.mIsShow
        this.mIsSelected = base.mIsSelected
        this.mParentYear = base.mParentYear
        this.mParentMonth = base.mParentMonth
    }

    /**
     * Uses only the date fields, so mYear 2023, mMonth 3, mDate 5 hashes to (2023*31+3)*31+5 =
     * 1944201 whatever its grid or flags.
     */
    override fun hashCode(): Int {
        var result = this.mYear
        result = 31 * result + this.mMonth
        result = 31 * result + this.mDate
        return result
    }
}
