/*
 * Stores one alarm message as a LitePal DataSupport row whose option5 column carries a JSON list
 * of per-language texts. Callers must run getMessageLangList to parse option5 into the private
 * list before getMessage can pick the entry whose lang_type equals the display name LanguageUtils
 * reports. The parsed list lives outside the constructor, so it is neither persisted as a property
 * of the data class nor compared by equals and hashCode, which cover only the sixteen constructor
 * properties.
 */
package mars.nomad.com.a12_order_core.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torbezo.al4_languagepack.value.LanguageUtils
import org.litepal.crud.DataSupport
import java.io.Serializable
import java.util.ArrayList

data class Message2020(
        var alarm_seq: Int = 0,
        var room_seq: Int = 0,
        var device_seq: Int = 0,
        var sender_id: String? = null,
        var position: String? = null,
        var target_type: String? = null,
        var target_key: String? = null,
        var option1: String? = null,
        var option2: String? = null,
        var option3: String? = null,
        var option4: String? = null,
        var option5: String? = null,
        var is_read: Int = 0,
        var reg_date: String? = null,
        var ack: Int = 0,
        var isHeader: Boolean = false)
    : DataSupport(), Serializable {

    /**
     * Stays empty until getMessageLangList runs, so calling getMessage first fails even when
     * option5 has a matching translation.
     */
    private var messageLangList: List<MessageLang2020> = ArrayList()

    // Returns the message text for the current language; throws if no translation matches.
    fun getMessage(): String {

        // first stops at the earliest entry with a matching lang_type, so duplicates after it are
        // ignored; a null message_contents becomes an empty string rather than null.
        return messageLangList.first { lang ->
            lang.lang_type == LanguageUtils.getLanguageDisplayName(null)
        }.message_contents.orEmpty()
    }

    // option5 carries the translated messages as a JSON list.
    fun getMessageLangList() {

        // Replaces the list on each call; a null option5 leaves the list empty.
        messageLangList = Gson().fromJson<List<MessageLang2020>>(option5, object : TypeToken<List<MessageLang2020>>() {}.type) ?: ArrayList()

    }

    /**
     * Checks every constructor property one by one; messageLangList is left out, so a parsed copy
     * and an unparsed copy with the same option5 are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message2020) return false

        if (alarm_seq != other.alarm_seq) return false
        if (room_seq != other.room_seq) return false
        if (device_seq != other.device_seq) return false
        if (sender_id != other.sender_id) return false
        if (position != other.position) return false
        if (target_type != other.target_type) return false
        if (target_key != other.target_key) return false
        if (option1 != other.option1) return false
        if (option2 != other.option2) return false
        if (option3 != other.option3) return false
        if (option4 != other.option4) return false
        if (option5 != other.option5) return false
        if (is_read != other.is_read) return false
        if (reg_date != other.reg_date) return false
        if (ack != other.ack) return false
        if (isHeader != other.isHeader) return false

        return true
    }

    /**
     * Combines the same fields as equals with the multiplier 31, counting a null string as 0 and
     * isHeader as 1 or 0; Int overflow simply wraps, and an all-default message hashes to 0.
     */
    override fun hashCode(): Int {
        var result = alarm_seq
        result = 31 * result + room_seq
        result = 31 * result + device_seq
        result = 31 * result + (sender_id?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (target_type?.hashCode() ?: 0)
        result = 31 * result + (target_key?.hashCode() ?: 0)
        result = 31 * result + (option1?.hashCode() ?: 0)
        result = 31 * result + (option2?.hashCode() ?: 0)
        result = 31 * result + (option3?.hashCode() ?: 0)
        result = 31 * result + (option4?.hashCode() ?: 0)
        result = 31 * result + (option5?.hashCode() ?: 0)
        result = 31 * result + is_read
        result = 31 * result + (reg_date?.hashCode() ?: 0)
        result = 31 * result + ack
        result = 31 * result + (if (isHeader) 1 else 0)
        return result
    }

}
