/*
 * Stores one translated name for a concierge category. Exposing lang_type through ITabletLanguage
 * lets the language utilities pick the entry that matches the tablet language.
 */
package mars.nomad.com.a4_concierge_core.entity

import com.torbezo.al4_languagepack.entity.ITabletLanguage
import org.litepal.crud.DataSupport
import java.io.Serializable

data class ConciergeCategoryLang2020(
    var concierge_category_seq: Int,
    var lang_type: String?,
    var category_name: String?
) : DataSupport(), Serializable, ITabletLanguage {

    override fun getTLangType(): String? = lang_type

}
