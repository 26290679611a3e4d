/*
 * Holds one hotel room's record as a LitePal-persistable, Serializable data class, combining
 * identifiers, building, floor and type labels, the last guest's check-in and check-out strings,
 * Wi-Fi credentials and service states such as do-not-disturb, make-up and turn-down. Mutable
 * fields (room_name, dnd_setup, room_setup and the service dates and seqs) let callers update the
 * object in place instead of copying it. The helper methods only read fields. They turn the 0/1
 * permission integers into booleans, put a " - " placeholder in place of missing Wi-Fi values, and
 * map the room_setup codes to display text or a checked-in flag. toString and hashCode are written
 * out by hand over every constructor property.
 */
package mars.nomad.com.dowhatuser_common.db

import java.io.Serializable
import java.util.Locale
import logging.ErrorLogger
import org.litepal.crud.DataSupport

/**
 * Every primary-constructor property takes part in the generated equals and copy, including the
 * defaulted ones. For the perm_* fields, only 1 reads as granted through the getPerm methods
 * below.
 */
data class RoomData2020(
    val room_seq: Int, //현재 방의 seq
    val company_seq: Int, //업체 seq
    val hotel_seq: Int, //호텔 seq
    val order_num: Int?, //현재 방의 order
    val room_building_seq: Int?, //현재 방의 동
    val room_floor_seq: Int?, //현재 방의 층
    val room_type_seq: Int?, // 현재 방의 타입
    var room_name: String?, //현재 방의 이름
    val last_customer_seq: Int?, // 현재 또는 이전 체크인한 고객정보의 seq
    val device_seq: Int?,
    val last_check_in: String?, //현재 또는 이전 체크인한 고객의 Check In 일시
    val last_check_out: String?, //이전 체크인한 고객의 Check Out  일시
    val reg_date: String?, //데이터 등록일
    val mod_date: String?, //데이터 수정일
    val room_wifi_name: String?, // WIFI ID
    val room_wifi_pw: String?, //WIFI Password
    var dnd_setup: Int,
    var dnd_date: String?,
    val greencard_setup: Int,
    var room_setup: String?, // CHECKIN  /  CHECKOUT
    val room_status: Int,
    var make_up_date: String?,
    var turn_down_date: String?,
    val room_building_name: String?, //방의 빌딩 명
    val room_floor_name: String?, // 방의 층 명
    val room_type_name: String?, // room_type 명
    val max_person: Int?, //고객이 방이용할수 있는 최대 인원수

    var dnd_seq: Int = 0,
    var makeup_seq: Int = 0,
    var turn_down_seq: Int = 0,
    var sanha_room_seq: String? = "",
    var sanha_room_type_code: String? = "",
    var perm_so: Int?,
    var perm_so_free: Int?,
    var perm_rs: Int?,
    var perm_rs_free: Int?,
    var sanha_floor_seq: String? = ""
) : DataSupport(), Serializable {
    /**
     * Lists every property in declaration order, with nulls printed as "null". A new property must
     * be appended here by hand, or it will be missing from the text.
     */
    override fun toString(): String {
        return buildString {
            append("RoomData2020(")
            append("room_seq=$room_seq, ")
            append("company_seq=$company_seq, ")
            append("hotel_seq=$hotel_seq, ")
            append("order_num=$order_num, ")
            append("room_building_seq=$room_building_seq, ")
            append("room_floor_seq=$room_floor_seq, ")
            append("room_type_seq=$room_type_seq, ")
            append("room_name=$room_name, ")
            append("last_customer_seq=$last_customer_seq, ")
            append("device_seq=$device_seq, ")
            append("last_check_in=$last_check_in, ")
            append("last_check_out=$last_check_out, ")
            append("reg_date=$reg_date, ")
            append("mod_date=$mod_date, ")
            append("room_wifi_name=$room_wifi_name, ")
            append("room_wifi_pw=$room_wifi_pw, ")
            append("dnd_setup=$dnd_setup, ")
            append("dnd_date=$dnd_date, ")
            append("greencard_setup=$greencard_setup, ")
            append("room_setup=$room_setup, ")
            append("room_status=$room_status, ")
            append("make_up_date=$make_up_date, ")
            append("turn_down_date=$turn_down_date, ")
            append("room_building_name=$room_building_name, ")
            append("room_floor_name=$room_floor_name, ")
            append("room_type_name=$room_type_name, ")
            append("max_person=$max_person, ")
            append("dnd_seq=$dnd_seq, ")
            append("makeup_seq=$makeup_seq, ")
            append("turn_down_seq=$turn_down_seq, ")
            append("sanha_room_seq=$sanha_room_seq, ")
            append("sanha_room_type_code=$sanha_room_type_code, ")
            append("perm_so=$perm_so, ")
            append("perm_so_free=$perm_so_free, ")
            append("perm_rs=$perm_rs, ")
            append("perm_rs_free=$perm_rs_free, ")
            append("sanha_floor_seq=$sanha_floor_seq")
            append(")")
        }
    }

    /**
     * Maps exactly "CHECKIN" and "CHECKOUT" to display labels, matching case. Any other value,
     * including null, comes back unchanged, so "checkin" is returned as "checkin" even though
     * isCheckedIn reports true for it. On an exception it logs the error and returns the raw
     * value.
     */
    fun getRoomSetupAsString() : String? {
        return try {
            when (room_setup) {
                "CHECKIN" -> "Check-In"
                "CHECKOUT" -> "Check-Out"
                else -> room_setup
            }
        } catch(e: Exception) {
            ErrorLogger.e(e)
            room_setup
        }
    }

    /**
     * Folds all properties with the multiply-by-31 scheme, counting null as 0 and letting Int
     * overflow wrap silently. For example, room_seq=1 and company_seq=2 give 31*1+2=33 before
     * hotel_seq is folded in. The property set matches the one the generated equals compares, so
     * equal objects hash equally. Adding a property means extending both this method and toString.
     */
    override fun hashCode(): Int {
        var result = room_seq
        result = 31 * result + company_seq
        result = 31 * result + hotel_seq
        result = 31 * result + (order_num ?: 0)
        result = 31 * result + (room_building_seq ?: 0)
        result = 31 * result + (room_floor_seq ?: 0)
        result = 31 * result + (room_type_seq ?: 0)
        result = 31 * result + (room_name?.hashCode() ?: 0)
        result = 31 * result + (last_customer_seq ?: 0)
        result = 31 * result + (device_seq ?: 0)
        result = 31 * result + (last_check_in?.hashCode() ?: 0)
        result = 31 * result + (last_check_out?.hashCode() ?: 0)
        result = 31 * result + (reg_date?.hashCode() ?: 0)
        result = 31 * result + (mod_date?.hashCode() ?: 0)
        result = 31 * result + (room_wifi_name?.hashCode() ?: 0)
        result = 31 * result + (room_wifi_pw?.hashCode() ?: 0)
        result = 31 * result + dnd_setup
        result = 31 * result + (dnd_date?.hashCode() ?: 0)
        result = 31 * result + greencard_setup
        result = 31 * result + (room_setup?.hashCode() ?: 0)
        result = 31 * result + room_status
        result = 31 * result + (make_up_date?.hashCode() ?: 0)
        result = 31 * result + (turn_down_date?.hashCode() ?: 0)
        result = 31 * result + (room_building_name?.hashCode() ?: 0)
        result = 31 * result + (room_floor_name?.hashCode() ?: 0)
        result = 31 * result + (room_type_name?.hashCode() ?: 0)
        result = 31 * result + (max_person ?: 0)
        result = 31 * result + dnd_seq
        result = 31 * result + makeup_seq
        result = 31 * result + turn_down_seq
        result = 31 * result + (sanha_room_seq?.hashCode() ?: 0)
        result = 31 * result + (sanha_room_type_code?.hashCode() ?: 0)
        result = 31 * result + (perm_so ?: 0)
        result = 31 * result + (perm_so_free ?: 0)
        result = 31 * result + (perm_rs ?: 0)
        result = 31 * result + (perm_rs_free ?: 0)
        result = 31 * result + (sanha_floor_seq?.hashCode() ?: 0)
        return result
    }

    /**
     * Only the value 1 counts as granted; null, 0 or any other number gives false. The next three
     * getters follow the same rule for their own fields.
     */
    fun getPermSo(): Boolean {
        return perm_so == 1
    }

    fun getPermSoFree(): Boolean {
        return perm_so_free == 1
    }

    fun getPermRs(): Boolean {
        return perm_rs == 1
    }

    fun getPermRsFree(): Boolean {
        return perm_rs_free == 1
    }

    /**
     * Never returns null despite the nullable type. A null or empty name becomes the placeholder "
     * - ", with spaces around the dash, so callers cannot tell a missing name from one literally
     * set to that text.
     */
    fun getWifiString(): String? {
        return if (room_wifi_name != null && room_wifi_name.isNotEmpty())
            room_wifi_name
        else
            " - "
    }

    /**
     * Applies the same placeholder rule as getWifiString, here to the password.
     */
    fun getWifiPwString(): String? {
        return if (room_wifi_pw != null && room_wifi_pw.isNotEmpty())
            room_wifi_pw
        else
            " - "
    }

    /**
     * Upper-cases the value with the default locale before comparing, so "checkin" or "CheckIn"
     * count as checked in. Null or "CHECKOUT" do not.
     */
    val isCheckedIn: Boolean
        get() = room_setup?.toUpperCase(Locale.getDefault()) == "CHECKIN"

    companion object
}
