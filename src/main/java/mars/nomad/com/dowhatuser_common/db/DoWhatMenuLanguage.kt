/*
 * One language's tab title, stored through LitePal; DoWhatMenu.getTitleByLang chooses it by
 * lang_type.
 */
package mars.nomad.com.dowhatuser_common.db

import java.io.Serializable
import org.litepal.crud.DataSupport

data class DoWhatMenuLanguage(
    var lang_type: String? = "",
    var navigation_seq: Int = 0,
    var tab_title: String? = ""
): DataSupport(), Serializable
