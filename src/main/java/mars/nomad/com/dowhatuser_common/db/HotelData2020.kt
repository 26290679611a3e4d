/*
 * Holds one hotel's record as a Kotlin data class that LitePal can store through DataSupport and
 * that is Serializable. Its coordinates are kept as strings and parsed into numbers only when
 * asked for.
 */
package mars.nomad.com.dowhatuser_common.db

import java.io.Serializable

import org.litepal.crud.DataSupport

/**
 * Fields with a default of "" may be left out when constructing, but every other nullable field
 * must be passed, even as null.
 */
data class HotelData2020(
    val hotel_seq: Int,
    val hotel_id: String?,
    val company_seq: Int,
    val hotel_name: String?,
    val hotel_logo: String?,
    val post_code: String?,
    val default_check_out: String? = "",
    val hotel_address: String?,
    val hotel_lang: String?,
    val device_pw: String?,
    val delivery_date: String?,
    val device_type : String?,
    val app_version: String?,
    val in_charge_name: String?,
    val in_charge_tel: String?,
    val in_charge_mobile: String?,
    val in_charge_email: String?,
    val lan: String?,
    val lon: String?,
    val reg_date: String?,
    val mod_date: String?,
    val room_cnt: String?,
    val director_name: String?,
    val director_tel: String?,
    val director_mobile: String?,
    val director_email: String?,
    val hotel_status: Int,
    val file_full_path: String?,
    val logo_full_path: String? = "",
    val file_path_list: String? = "",
    val self_checkin_start: String? = "",
    val self_checkin_end: String? = "",
    val self_checkin_distance: Int?,
) : DataSupport(), Serializable {
    /**
     * Parses lan, giving 0.0 when it is null or not numeric: "37.5" gives 37.5, "abc" gives 0.0.
     */
    fun getLatAsLong(): Double = lan?.toDoubleOrNull() ?: 0.0
    fun getLonAsLong(): Double = lon?.toDoubleOrNull() ?: 0.0

    companion object
}
