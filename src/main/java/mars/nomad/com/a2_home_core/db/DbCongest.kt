/*
 * Holds one congest row stored through LitePal's DataSupport and marked Serializable, with value
 * equality written out by hand over all fifteen constructor properties. getCongestTime turns
 * start_time and end_time into one localized display line: first a label, then the time range, or
 * a dash when neither time is given.
 */
package mars.nomad.com.a2_home_core.db

import com.google.android.gms.internal.firebase_auth_api.h1_2
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import logging.ErrorLogger
import java.io.Serializable
import org.litepal.crud.DataSupport

/**
 * Only congest_seq is non-null; langType, start_time and end_time default to empty strings so
 * callers may leave them out.
 */
data class DbCongest(
    var company_seq: Int?,
    var congest_category_seq: Int?,
    var congest_seq: Int,
    var congest_setup: String?,
    var congest_status: Int?,
    var congest_title: String?,
    var file_path_list: String?,
    var hotel_seq: Int?,
    var mod_date: String?,
    var order_num: Int?,
    var reg_date: String?,
    var url: String?,
    var langType: String?="",
    var start_time: String? = "",
    var end_time: String? = ""
) : DataSupport(), Serializable {


    override fun toString(): String {
        return "DbCongest(company_seq=$company_seq, congest_category_seq=$congest_category_seq, congest_seq=$congest_seq, congest_setup=$congest_setup, congest_status=$congest_status, congest_title=$congest_title, file_path_list=$file_path_list, hotel_seq=$hotel_seq, mod_date=$mod_date, order_num=$order_num, reg_date=$reg_date, url=$url, langType=$langType, start_time=$start_time, end_time=$end_time)"
    }


    /**
     * Compares each constructor property in turn and returns at the first difference; nothing
     * inherited from DataSupport is compared, so two rows with equal fields are equal whatever
     * their storage state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DbCongest) return false

        if (company_seq != other.company_seq) return false
        if (congest_category_seq != other.congest_category_seq) return false
        if (congest_seq != other.congest_seq) return false
        if (congest_setup != other.congest_setup) return false
        if (congest_status != other.congest_status) return false
        if (congest_title != other.congest_title) return false
        if (file_path_list != other.file_path_list) return false
        if (hotel_seq != other.hotel_seq) return false
        if (mod_date != other.mod_date) return false
        if (order_num != other.order_num) return false
        if (reg_date != other.reg_date) return false
        if (url != other.url) return false
        if (langType != other.langType) return false
        if (start_time != other.start_time) return false
        if (end_time != other.end_time) return false

        return true
    }

    /**
     * Folds every property that equals compares into one 31-based hash, so equal objects hash
     * alike; null properties add 0, and company_seq uses Kotlin's nullable hashCode, which also
     * gives 0 for null.
     */
    override fun hashCode(): Int {
        var result = company_seq.hashCode()
        result = 31 * result + (congest_category_seq?.hashCode() ?: 0)
        result = 31 * result + congest_seq.hashCode()
        result = 31 * result + (congest_setup?.hashCode() ?: 0)
        result = 31 * result + (congest_status?.hashCode() ?: 0)
        result = 31 * result + (congest_title?.hashCode() ?: 0)
        result = 31 * result + (file_path_list?.hashCode() ?: 0)
        result = 31 * result + (hotel_seq?.hashCode() ?: 0)
        result = 31 * result + (mod_date?.hashCode() ?: 0)
        result = 31 * result + (order_num?.hashCode() ?: 0)
        result = 31 * result + (reg_date?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (langType?.hashCode() ?: 0)
        result = 31 * result + (start_time?.hashCode() ?: 0)
        result = 31 * result + (end_time?.hashCode() ?: 0)
        return result
    }

    /**
     * Separators for getCongestTime: DELI joins the label and the times, RANG joins start and end,
     * and NONE stands in when both times are blank.
     */
    companion object {
        private const val DELI = " : "
        private const val RANG = " ~ "
        private const val NONE = "-"

    }

    /**
     * For start "10:00" and end "18:00" the result is label + " : " + h1_2.m("10:00") + " ~ " +
     * h1_2.m("18:00").
     */
    fun getCongestTime(): String {
        var concert = ""
        val tlanMap = LanguageUtils.languageCache
        // The key is looked up in the language pack, and the second argument is the text used when
        // no translation is found.
        val concertOperationTime = LanguageUtils.getLocalizedText("botlang_1689671354948", "\uc6b4\uc601 \uc2dc\uac04")
        try {
            // box collects only the time parts that are present, so it stays empty when both times
            // are blank.
            var box = ""
            if (start_time.isNotBlankText()) {
                box += h1_2.m(start_time)
            }
            if (end_time.isNotBlankText()) {
                // With a blank start_time but a set end_time, box begins with RANG, so the line
                // reads label, DELI, RANG, then the end value with no start.
                box += RANG + h1_2.m(end_time)
            }
            concert = concertOperationTime + DELI
            // When both times are blank the result is label + " : -".
            concert += if (box.isNotBlankText()) box else NONE

        } catch (e: Exception) {
            // Exceptions are logged, not rethrown; one raised while building box leaves concert
            // empty, so the method returns an empty string.
            ErrorLogger.e(e)
        }
        return concert
    }
}
