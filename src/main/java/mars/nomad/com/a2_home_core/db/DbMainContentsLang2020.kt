/*
 * Holds one language's name and file fields for a main content sequence number, persisted through
 * LitePal's DataSupport and reporting its language through ITabletLanguage.
 */
package mars.nomad.com.a2_home_core.db

import com.torbezo.al4_languagepack.entity.ITabletLanguage

import java.io.Serializable

import org.litepal.crud.DataSupport

data class DbMainContentsLang2020(
    var main_contents_seq: Int,
    var lang_type: String? = "",
    var main_contents_name: String? = "",
    var lang_file_path: String? = "",
    var lang_file_name: String? = "",
    var remoteFilePath: String? = "",
) : DataSupport(), Serializable, ITabletLanguage {
    /**
     * Returns lang_type as stored: empty when the default is left, or null if set so.
     */
    override fun getTLangType(): String? {
        return lang_type
    }
}
