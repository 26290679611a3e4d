/*
 * A menu entry stored through LitePal and kept Serializable. Its per-language titles sit in
 * lang_list, which LitePal leaves out of the table, and getTitleByLang picks one of them when the
 * title is shown.
 */
package mars.nomad.com.dowhatuser_common.db

import com.torbezo.al4_languagepack.value.LanguageUtils
import java.io.Serializable
import org.litepal.annotation.Column
import org.litepal.crud.DataSupport

data class DoWhatMenu(
    var company_seq: Int = 0,
    var device_type: String? = "",
    var hotel_seq: Int = 0,
    var icon_seq: Int = 0,
    var menu_type: String? = "",
    var navigation_seq: Int = 0,
    var order_num: Int = 0,
    var reg_date: String? = "",
    var tab: String? = "",
    var tab_title: String? = "",
    var url: String? = "",
    var icon_full_path: String? = "",
    @Column(ignore = true)
    var lang_list: MutableList<DoWhatMenuLanguage> = mutableListOf<DoWhatMenuLanguage>()
): DataSupport(), Serializable {

    /**
     * This flag is kept out of the constructor, so equals, hashCode, copy and toString all ignore
     * it.
     */
    var isSelected = false

    // Title in the current language, falling back to the default title.
    fun getTitleByLang(): String {
        // The match compares lang_type with the name LanguageUtils returns for a null argument. If
        // no entry matches, or the match has a null tab_title, the menu's own tab_title is used,
        // and then an empty string.
        return lang_list.firstOrNull { l ->
            l.lang_type == LanguageUtils.getLanguageDisplayName(null)
        }?.tab_title ?: tab_title ?: ""
    }
}
