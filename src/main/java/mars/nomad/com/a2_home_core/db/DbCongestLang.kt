/*
 * Holds one per-language congest title row for LitePal storage. It exposes lang_type through
 * ITabletLanguage's getTLangType so language-pack code can match rows by language, and it writes
 * out equality and hashing over its three properties.
 */
package mars.nomad.com.a2_home_core.db

import com.torbezo.al4_languagepack.entity.ITabletLanguage
import java.io.Serializable
import org.litepal.crud.DataSupport

data class DbCongestLang(
    var congest_seq: Int,
    var congest_title: String?,
    var lang_type: String?
) : DataSupport(), ITabletLanguage, Serializable {

    /**
     * Returns the stored lang_type unchanged, which may be null.
     */
    override fun getTLangType(): String? {
        return lang_type
    }

    override fun toString(): String {
        return "DbCongestLang(congest_seq=$congest_seq, congest_title=$congest_title, lang_type=$lang_type)"
    }

    /**
     * Compares congest_seq, congest_title and lang_type only; state inherited from DataSupport
     * does not count.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DbCongestLang) return false

        if (congest_seq != other.congest_seq) return false
        if (congest_title != other.congest_title) return false
        if (lang_type != other.lang_type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = congest_seq.hashCode()
        result = 31 * result + (congest_title?.hashCode() ?: 0)
        result = 31 * result + (lang_type?.hashCode() ?: 0)
        return result
    }
}
