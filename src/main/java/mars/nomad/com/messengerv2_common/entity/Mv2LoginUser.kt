/*
 * Holds the signed-in user's profile as a LitePal record that can also be serialized. It also
 * parses the birthday and offers static helpers that update or clear the stored row. The helpers
 * catch every exception, so callers never see a failure.
 */
package mars.nomad.com.messengerv2_common.entity

import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import logging.ErrorLogger
import org.litepal.crud.DataSupport
import java.io.Serializable
import java.util.Date

data class Mv2LoginUser(
    var birthday: String? = "",
    var gender: String? = "",
    var grade_code: String? = "",
    var img: String? = "",
    var img_bg: String? = "",
    var img_bg_thumb: String? = "",
    var img_thumb: String? = "",
    var inner_phone: String? = "",
    var part_code: String? = "",
    var phone_number: String? = "",
    var status: Int? = 0,
    var status_msg: String? = "",
    var user_id: String = "",
    var user_name: String? = "",
    var part_name: String? = "",
    var grade_name: String? = "",
    var online_state: List<String>? = arrayListOf(),
    var position_name: String? = "",
    var position_code: String? = "",
    var profile_state: String? = "",
    var push_key: String? = "",
    var use_fmc: Int? = 0,
    var outer_phone: String? = "",
    var profile_udt_date: String? = null,
    var background_udt_date: String? = null,
    var allow_reference: Int?  = 0,
    var versionGroup:String? ="",
    var company_seq: Int = 0,
    var hotel_seq: Int = 0
) : DataSupport(), Serializable{
    // Returns null when the birthday is blank or cannot be parsed.
    fun getBirthdayAsDate(): Date?{
        try {
            if (birthday.isNotBlankText()) {
                // The text is parsed with the DateUtils.todayFormat pattern. The empty-string
                // fallback only satisfies the nullable type, because blank values were already
                // filtered out above.
                return DateUtils.todayFormat.parse(birthday ?: "")!!
            }
        } catch (e: Exception) {
            ErrorLogger.instance
        }
        return null
    }

    companion object{
        fun changeProfileState(newProfileState: String) {
            try {
                // This reads only the first stored row. If the table is empty, findFirst gives
                // null and nothing is saved, so no record is created here.
                val mv2User = DataSupport.findFirst(Mv2LoginUser::class.java)?.apply { profile_state = newProfileState }
                mv2User?.save()
            } catch (e: Exception) {
                ErrorLogger.instance
            }
        }

        // Removes every stored login user.
        fun logout(){
            try {
                // This clears the whole table, not just one user, so any later findFirst returns
                // null.
                DataSupport.deleteAll(Mv2LoginUser::class.java)
            } catch (e: Exception) {
                ErrorLogger.instance
            }
        }
    }
}
