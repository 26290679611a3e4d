/*
 * Defines an alarm record that LitePal stores locally, with most columns AES-encrypted, plus
 * companion helpers that cache alarm lists by depth. replaceAlarms deletes the rows in a scope,
 * tags the new list with the depth, stores the hotel object as JSON, and saves the list.
 * findAlarms reads the same scope back and rebuilds the hotel object from that JSON. Both helpers
 * filter encrypted columns by encrypting the arguments first. replaceAlarms logs failures and does
 * not throw them.
 */
package mars.nomad.com.dowhatuser_alarm_core.db

import com.google.gson.Gson
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.db.HotelData2020
import org.litepal.annotation.Column
import org.litepal.annotation.Encrypt
import org.litepal.crud.DataSupport
import org.litepal.util.cipher.CipherUtil
import java.io.Serializable

data class UserAlarm(
  @Encrypt(algorithm = "AES") var alarm_count: Int? = 0,

  @Encrypt(algorithm = "AES") var alarm_seq: Int? = 0,
  @Encrypt(algorithm = "AES") var company_seq: String? = "",
  @Encrypt(algorithm = "AES") var customer_seq: String? = "",

  @Column(ignore = true) var hotel_data: HotelData2020? = null,
  @Encrypt(algorithm = "AES") var hotel_seq: String? = "",
  var is_read: Int? = 0,
  @Encrypt(algorithm = "AES") var message: String? = "",
  @Encrypt(algorithm = "AES") var option1: String? = "",
  @Encrypt(algorithm = "AES") var option2: String? = "",
  @Encrypt(algorithm = "AES") var option3: String? = "",
  @Encrypt(algorithm = "AES") var option4: String? = "",
  @Encrypt(algorithm = "AES") var option5: String? = "",
  @Encrypt(algorithm = "AES") var position: String? = "",
  @Encrypt(algorithm = "AES") var reg_date: String? = "",
  @Encrypt(algorithm = "AES") var room_seq: String? = "",
  @Encrypt(algorithm = "AES") var sender_id: String? = "",
  @Encrypt(algorithm = "AES") var target_key: String? = "",
  @Encrypt(algorithm = "AES") var target_type: String? = "",
  @Encrypt(algorithm = "AES") var user_id: String? = "",
  @Encrypt(algorithm = "AES") var hotel_data_string: String? = "",

  var depth: Int? = 0,
  var isHeader : Boolean = false
): DataSupport(), Serializable {

  companion object {
    // Depth 0 holds all alarms; deeper levels are kept per company and hotel.
    fun replaceAlarms(company_seq: String, list: List<UserAlarm>, hotel_seq: String, depth: Int) {
      try {
        if (depth == 0) {
          // At depth 0, every row of that depth is cleared, whatever its company or hotel.
          deleteAll(UserAlarm::class.java, "depth = ?", depth.toString())
        } else {
          // Encrypted columns hold ciphertext, so the arguments are encrypted before the
          // comparison. A row matches only if encrypting the same value gives the same ciphertext.
          deleteAll(UserAlarm::class.java, "depth = ? AND company_seq = ? AND hotel_seq = ?", depth.toString(),
            CipherUtil.aesEncrypt(company_seq), CipherUtil.aesEncrypt(hotel_seq))
        }

        // This changes the caller's own objects: each gets its hotel JSON and the target depth
        // before the save.
        list.forEach {
          if (it.hotel_data != null) {
            it.hotel_data_string = Gson().toJson(it.hotel_data)
          }

          it.depth = depth
        }

        DataSupport.saveAll(list)
      } catch (ex: Exception) {
        // Errors from the delete, the serialization or the save are logged and swallowed, so the
        // caller gets no signal.
        ErrorLogger.getInstance().recordException(ex)
      }
    }

    fun findAlarms(alarmDepth: Int, company_seq: String, hotel_seq: String): List<UserAlarm>? {
      // Uses the same scoping as replaceAlarms. Rows saved for a given depth, company and hotel
      // come back only when those same values are passed.
      var data = if (alarmDepth == 0) {
        DataSupport.where("depth = ?", alarmDepth.toString())
      } else {
        DataSupport.where("depth = ? AND company_seq = ? AND hotel_seq = ?", alarmDepth.toString(),
          CipherUtil.aesEncrypt(company_seq), CipherUtil.aesEncrypt(hotel_seq))
      }.find(UserAlarm::class.java)

      data.forEach {
        if (it.hotel_data_string != null) {
          try {
            it.hotel_data = Gson().fromJson(it.hotel_data_string, HotelData2020::class.java) as HotelData2020?
          } catch (ex: Exception) {
            ErrorLogger.getInstance().recordException(ex)
          }
        }
      }

      return data
    }
  }

  fun getAlarmCountText(): String {

    // Caps the badge text: 150 gives "99+", while 99 gives "99" and 42 gives "42".
    val c = if ((alarm_count ?: 0) >= 100) "99+"
    else alarm_count.toString()
    return c
  }

  fun isEmergency(): Boolean {
    // Returns true only on exact, case-sensitive matches of both values. A null target_type or
    // position gives false.
    return target_type.equals("MESSAGE") &&
      position.equals("EMERGENCY_MESSAGE_USER")
  }

  override fun toString(): String {
    return "UserAlarm(alarm_count=$alarm_count, alarm_seq=$alarm_seq, company_seq=$company_seq, customer_seq=$customer_seq, hotel_data=$hotel_data, hotel_seq=$hotel_seq, is_read=$is_read, message=$message, option1=$option1, option2=$option2, option3=$option3, option4=$option4, option5=$option5, position=$position, reg_date=$reg_date, room_seq=$room_seq, sender_id=$sender_id, target_key=$target_key, target_type=$target_type, user_id=$user_id, hotel_data_string=$hotel_data_string, depth=$depth, isHeader=$isHeader)"
  }


}
