/*
 * Holds one reservation as a mutable, serializable data class, with helpers that format its stay
 * as a dotted date range with a night count and test its status for check-in.
 */
package dowhat.io.seolhaewon_checkin_core.datamodel

import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils

import java.io.Serializable
import java.util.Date

import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class ShwResv(
    var companySeq: String? = "",
    var hotelSeq: String? = "",
    var reservationNo: String? = "",
    var userName: String? = "",
    var startDate: String? = "",
    var endDate: String? = "",
    var userPhone: String? = "",
    var visitorCnt: Int? = 0,
    var reserveStatus: String? = "",
    var customerMemo: String? = "",
    var reserveDate: String? = "",
    var updateDate: String? = "",
    var sourceType: String? = "",
    var roomTypeName: String? = "",
    var id: Int? = 0,
    var isSelected: Boolean = false,
): Serializable{
    fun getDateAsString() : String {
        val sd = DateUtils.convertDateFormat(startDate, DateUtils.parseFormat, DateUtils.dottedDate)
        val ed = DateUtils.convertDateFormat(endDate, DateUtils.parseFormat, DateUtils.dottedDate)

        var date1: Date? = null
        var date2: Date? = null

        // A date that fails to parse stays null, which drops the night count instead of throwing.
        try{date1 = DateUtils.dottedDate.parse(sd)} catch (_: Exception){}
        try{date2 = DateUtils.dottedDate.parse(ed)} catch (_: Exception){}

        val diff = if(date1 != null && date2 != null) (date2.time - date1.time).toDuration(DurationUnit.MILLISECONDS) else null
        // Days truncate toward zero, so 36 hours gives 1, and an end before the start gives a
        // negative count.
        val diffDays = if(diff != null) "(${diff.toLong(DurationUnit.DAYS)}박)" else ""
        return "$sd - $ed $diffDays"
    }

    /**
     * Only an exact "X" counts; null or any other status gives false.
     */
    fun isAlreadyCheckedIn(): Boolean = reserveStatus == "X"
}
