/*
 * Holds one customer's stay record, persisted through LitePal and Serializable, and formats the
 * expected check-out for display.
 */
package mars.nomad.com.dowhatuser_common.db

import java.io.Serializable

import org.litepal.crud.DataSupport

data class CustomerData2020(
    val customer_seq: Int,
    val company_seq: Int,
    val hotel_seq: Int,
    val room_seq: Int,
    val customer_name: String?,
    val visitor_cnt: Int,
    val customer_type: String?,
    val country: String?,
    val purpose: String?,
    val check_in: String?,
    val check_out: String?,
    val check_out_expected: String?,
    val customer_memo: String?,
    val max_person: Int = 0,
    val phone: String?,
    val folioNo: String?
) : DataSupport(), Serializable {
    /**
     * Whether the customer is checked in comes from the caller, not from check_in; when true,
     * check_out_expected is shown, or " - " if it is null or empty.
     */
    fun getCheckInString(isCheckedIn: Boolean): String {
        return if (isCheckedIn)
            "Check-out : ${if (!check_out_expected.isNullOrEmpty()) check_out_expected else " - "}"
        else "Not checked in"
    }

    companion object
}
