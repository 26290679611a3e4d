package com.torbezo.mars.nsdefaultprojectsettings.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import decoder.StringDecoder

/**
 * 날짜 포맷, 변환, 요일 처리, 날짜 비교 등을 제공하는 유틸리티 객체입니다.
 * Thread-safe 포맷터(SimpleDateFormatThreadSafe)를 사용하여 안정성을 확보합니다.
 */
object DateUtils {

    val dateFormatA = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    val dateFormatB = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    val dateFormatC = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    private val dateFormatE = SimpleDateFormatThreadSafe("HHmm")
    val dateFormatF = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    val dateFormatG = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    val dateFormatH = SimpleDateFormatThreadSafe(StringDecoder.decode(""))

    val dateFormatL = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    val dateFormatO = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    val dateFormatP = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    val dateFormatQ = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    val dateFormatS = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    val dateFormatU = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    private val todayCompareFormat = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    val dateFormatW = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    val dateFormatX = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    val dateFormatY = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    val dateFormatZ = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    private val dateFormatDd = SimpleDateFormatThreadSafe("dd")

    val time12 = SimpleDateFormatThreadSafe("a hh:mm") // 12시간제 < 예: 오후 03:15 >
    val ampmTime12Uk = SimpleDateFormatThreadSafe("hh:mma", Locale.UK)
    val time12Uk = SimpleDateFormatThreadSafe("a hh:mm", Locale.UK)
    val shortDateTime12Uk = SimpleDateFormatThreadSafe("yy.MM.dd a hh:mm", Locale.UK)
    val isoDateTime12Uk = SimpleDateFormatThreadSafe("yyyy-MM-dd aaaa hh:mm", Locale.UK)
    val time12English = SimpleDateFormat("a hh:mm", Locale.ENGLISH)
    val weekdayShort = SimpleDateFormatThreadSafe("EEE")
    val todayFormat = SimpleDateFormatThreadSafe("yyyyMMdd")

    val time24 = SimpleDateFormatThreadSafe("HH:mm") // 24시간제
    val parseFormat = SimpleDateFormatThreadSafe(StringDecoder.decode(""))
    val dayFormat = SimpleDateFormatThreadSafe(StringDecoder.decode(""))

    val shortDate = SimpleDateFormatThreadSafe("yy.MM.dd")      // 날짜만: 연도년월일 (25.02.22)
    val displayFormat = SimpleDateFormatThreadSafe("yyyy.MM.dd HH:mm") // the stamp log's date (area more)
    val shortDateWithWeekday = SimpleDateFormatThreadSafe("yy.MM.dd(E)")
    val shortDateWeekdayTime12 = SimpleDateFormatThreadSafe("yy.MM.dd(EE) a hh:mm")
    val longDateWithWeekday = SimpleDateFormatThreadSafe("yyyy.MM.dd(EE)")
    val longDateWithShortWeekday = SimpleDateFormatThreadSafe("yyyy.MM.dd(E)")
    val dottedDate = SimpleDateFormatThreadSafe("yyyy.MM.dd")

    val isoDate = SimpleDateFormatThreadSafe("yyyy-MM-dd")
    val isoDateWithWeekday = SimpleDateFormatThreadSafe("yyyy-MM-dd(EE)")

    val compactDateTime = SimpleDateFormatThreadSafe("yyyyMMddHHmmss")

    val isoDateTime = SimpleDateFormatThreadSafe("yyyy-MM-dd HH:mm:ss")
    val isoMinuteDateTime = SimpleDateFormatThreadSafe("yyyy-MM-dd HH:mm:00")

    // Names the order history reads (area roomconc) for the formats above: the server's date-time is read with parseFormat.
    val sdfParse get() = parseFormat
    val serverDateTimeFormat get() = parseFormat
    val sdfIsoDateW get() = isoDateWithWeekday
    val sdfTime12 get() = time12
    val sdfAmpmTime12 get() = ampmTime12Uk
    val dateTimeWithDayFormat get() = shortDateWeekdayTime12
    // Names the concierge's reservation dialog reads (area concierge) for the time it shows.
    val defaultDateFormat get() = displayFormat
    val customDateFormat get() = displayFormat
    // Names the room-service item's review list reads (area roomservice): the server's date-time, and the day it shows.
    val dateFormatDefault4 get() = parseFormat
    val dateFormatDefault3 get() = dottedDate

    init {
        // 참조되지 않는 포맷들로, 초기화 시 생성만 된다
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe("yy.MM.dd(EE)")
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe(StringDecoder.decode(""))
        SimpleDateFormatThreadSafe("hh:mma")
        SimpleDateFormatThreadSafe("HH:mm:ss", Locale.UK)
        SimpleDateFormatThreadSafe(StringDecoder.decode(""), Locale.ENGLISH)
    }

    /**
     * 주어진 날짜 문자열을 원하는 포맷으로 변환합니다.
     */
    fun convertDateFormat(
        originString: String?,
        originFormat: SimpleDateFormatThreadSafe,
        targetFormat: SimpleDateFormatThreadSafe
    ): String {
        val result = targetFormat.format(originFormat.parse(originString))
        return result
    }

    /**
     * (월 ~ 일)
     */
    fun getWeekdayName(): String? {
        return when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> "MON"
            Calendar.TUESDAY -> "TUE"
            Calendar.WEDNESDAY -> "WED"
            Calendar.THURSDAY -> "THU"
            Calendar.FRIDAY -> "FRI"
            Calendar.SATURDAY -> "SAT"
            Calendar.SUNDAY -> "SUN"
            else -> null
        }
    }

    /**
     * 날짜 문자열이 특정 날짜 이후인지 비교한다.
     * 기본값은 준비된 currentDate(→오늘)와 비교함
     *
     * @param dateStr 비교할 날짜 문자열 (포맷: parseFormat)
     * @param currentDate 기준 날짜, 기본값: 오늘
     */
    fun isAfterDate(dateStr: String?, currentDate: Date? = Date()): Boolean {
        val currentCal = Calendar.getInstance()
        val compareCal = Calendar.getInstance()

        val compareDate = try {
            parseFormat.parse(dateStr)!!
        } catch (e: Exception) {
            Date()
        }

        currentCal.time = currentDate ?: Date()
        compareCal.time = compareDate

        return compareCal.after(currentCal)
    }

    /**
     * 주어진 날짜 문자열이 오늘이거나 이후인지 여부를 판단한다.
     */
    fun isTodayOrLater(dateStr: String?): Boolean {
        val currentCal = Calendar.getInstance()
        val compareCal = Calendar.getInstance()

        val compareDate = try {
            parseFormat.parse(dateStr)!!
        } catch (e: Exception) {
            Date()
        }
        compareCal.time = compareDate

        val compareDay = dayFormat.format(compareDate)
        val currentDay = dayFormat.format(Calendar.getInstance().time)

        return compareCal.after(currentCal) || compareDay == currentDay
    }

    /**
     * 날짜 문자열이 오늘 날짜와 일치하는지 확인한다.
     */
    fun isTodayMatch(dateStr: String?): Boolean {
        return try {
            val today = todayCompareFormat.format(Date(System.currentTimeMillis()))
            dateStr == today
        } catch (e: Exception) {
            false
        }
    }

    /**
     * isTodayMatch와 동일하게 동작한다.
     */
    fun isTodayMatchAlt(dateStr: String?): Boolean {
        return try {
            val currentTime = Date(System.currentTimeMillis())
            val today = todayCompareFormat.format(currentTime)
            dateStr == today
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 두 날짜 사이의 일수 차이를 반환한다.
     */
    fun daysBetween(date1: Date?, date2: Date?): Int {
        return try {
            ((abs((date1!!.time - date2!!.time)) / (1000 * 60 * 60 * 24)).toInt()).toLong().toInt()
        } catch (e: Exception) {
            0
        }
    }
}
