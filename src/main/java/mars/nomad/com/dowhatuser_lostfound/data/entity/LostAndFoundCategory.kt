/*
 * Holds one lost-and-found category, with a name for each language plus sequence and registration
 * fields, and picks the name that matches the app's current language code.
 */
package mars.nomad.com.dowhatuser_lostfound.data.entity

import com.torbezo.al4_languagepack.value.MyLanguage
import java.io.Serializable

data class LostAndFoundCategory(
    var category_seq: Int? = 0,
    var cat_chs: String? = "",
    var category_name: String? = "",
    var cat_cht: String? = "",
    var cat_en: String? = "",
    var cat_jan: String? = "",
    var cat_kr: String? = "",
    var cat_ptr: String? = "",
    var cat_spa: String? = "",
    var lf_cat_seq: Int = 0,
    var reg_date: String? = "",
) : Serializable{
    /**
     * The code is matched as an exact string. A null name for the chosen language gives an empty
     * string rather than null.
     */
    fun getCategoryNameByLang(): String {
        // Any other language code falls back to traditional Chinese.
        return when (MyLanguage.getLanguageCode()) {
            "ko" -> cat_kr
            "en" -> cat_en
            "es" -> cat_spa
            "zh_chs" -> cat_chs
            "ja" -> cat_jan
            "pt" -> cat_ptr
            else -> cat_cht
        } ?: ""
    }
}
