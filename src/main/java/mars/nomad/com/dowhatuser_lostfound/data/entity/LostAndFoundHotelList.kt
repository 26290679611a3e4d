/*
 * Holds a hotel stay record for lost-and-found listings, with the guest's details kept as a JSON
 * string. getNight and getPeriod each parse that string through getCustomerAsObject, then read its
 * check-in and expected check-out dates. Any parse failure makes them return an empty string.
 */
package mars.nomad.com.dowhatuser_lostfound.data.entity

import com.google.gson.Gson
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import mars.nomad.com.dowhatuser_common.db.CustomerData2020
import mars.nomad.com.dowhatuser_common.db.HotelData2020
import logging.ErrorLogger
import java.io.Serializable

data class LostAndFoundHotelList(
    var company_seq: Int,
    var customer_data: String?,
    var customer_seq: Int,
    var hotel_data: HotelData2020?,
    var hotel_seq: Int,
    var is_check_in: Int,
    var lost_found_cnt: Int,
    var reg_date: String?,
    var room_building_seq: Int,
    var room_data: String?,
    var room_floor_seq: Int,
    var room_seq: Int,
    var room_type_seq: Int,
    var user_id: String?
) : Serializable{

    // Number of days between check-in and expected check-out, or "" if unavailable.
    fun getNight(): String {
        // The JSON is parsed again on every call. A null result skips straight to the empty-string
        // return.
        getCustomerAsObject()?.let {
            try {
                val DATE_FORMAT = DateUtils.shortDate
                val date1 =
                    DateUtils.todayFormat.parse(it.check_in ?: "")!!
                val date2 =
                    DateUtils.todayFormat.parse(it.check_out_expected ?: "")!!
                // Check-in minus check-out is normally negative, so the absolute value is taken.
                // Integer division drops partial days, so a 36-hour gap gives 1.
                val diff = date1.time - date2.time
                return try {
                    (Math.abs(diff / (24 * 60 * 60 * 1000))).toString()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                    "0"
                }
            } catch (ignored: Exception) {
            }
        }
        return ""
    }

    // Check-in and expected check-out dates as "start - end", or "" if unavailable.
    fun getPeriod(): String {
        getCustomerAsObject()?.let {
            try {
                val DATE_FORMAT = DateUtils.shortDate

                // Reads with parseFormat and writes with shortDate, while getNight reads with
                // todayFormat. A null or unparseable date throws, and the exception is swallowed
                // so the result is an empty string.
                return DateUtils.shortDate.format(
                    DateUtils.parseFormat.parse(it.check_in ?: "")!!
                ) + " - " +
                        DateUtils.shortDate.format(
                            DateUtils.parseFormat.parse(it.check_out_expected ?: "")!!
                        )

            } catch (ignored: Exception) {
            }
        }
        return ""
    }

    private fun getCustomerAsObject(): CustomerData2020? {
        try {

            val g = Gson()
            // Gson returns null for null customer_data, and the non-null cast then throws. That
            // case is logged and returns null, the same as malformed JSON.
            return g.fromJson(customer_data, CustomerData2020::class.java) as CustomerData2020
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return null
    }


}
