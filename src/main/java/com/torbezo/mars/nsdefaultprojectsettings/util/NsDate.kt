/*
 * Gives feature code alias names for DateUtils' formats and helpers. Each alias is a getter that
 * reads DateUtils on every access rather than keeping its own copy, while the two formats defined
 * here are built once with the object.
 */
package com.torbezo.mars.nsdefaultprojectsettings.util

import java.util.Locale

/**
 * The date formats and helpers of [DateUtils] under the names the feature code uses for them,
 * plus the two formats DateUtils lacks (hour only, 12-hour US).
 */
object NsDate {
    val parseFormat get() = DateUtils.parseFormat
    val weekdayShort get() = DateUtils.weekdayShort
    /**
     * timeFormat and displayTimeFormat return the same DateUtils.time24 instance, as
     * dateFormatHistory and dateFormatCouponUsed do for shortDateTime12Uk.
     */
    val timeFormat get() = DateUtils.time24
    val displayTimeFormat get() = DateUtils.time24
    val dateFormatDate get() = DateUtils.isoDate
    val dateFormatDefault get() = DateUtils.isoDateTime
    val dateFormatTime get() = DateUtils.dateFormatZ
    val dateFormatDisplay get() = DateUtils.longDateWithWeekday
    val dateFormatHistory get() = DateUtils.shortDateTime12Uk
    val dateFormatCouponUsed get() = DateUtils.shortDateTime12Uk
    val simpleDateFormatLongDateWithWeekday get() = DateUtils.longDateWithWeekday
    val simpleDateFormatIsoDateWithWeekday get() = DateUtils.isoDateWithWeekday
    /**
     * Uses the default locale; 15:05 formats as 15.
     */
    val dateFormatOnlyHH = SimpleDateFormatThreadSafe("HH")
    /**
     * Locale.US fixes the marker text: 15:05 formats as PM 03:05 whatever the device language.
     */
    val time12US = SimpleDateFormatThreadSafe("a hh:mm", Locale.US)

    fun convertDateFormat(
        originString: String?,
        originFormat: SimpleDateFormatThreadSafe,
        targetFormat: SimpleDateFormatThreadSafe
    ): String = DateUtils.convertDateFormat(originString, originFormat, targetFormat)

    fun getWeekdayName(): String? = DateUtils.getWeekdayName()

    fun isTodayMatchAlt(dateStr: String?): Boolean = DateUtils.isTodayMatchAlt(dateStr)
}
