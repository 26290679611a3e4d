/*
 * Serializable record of one language option with a code, a name, a native name and an icon file
 * path, all defaulting to empty strings.
 */
package com.torbezo.al4_languagepack.entity

import java.io.Serializable

data class LanguageIcon (
    var lg_code: String = "",
    var language_name: String = "",
    var native_name: String = "",
    var file_path: String = "",
    ) : Serializable {

    /**
     * Folds all four fields with the usual 31 multiplier, so two icons that are equal on every
     * field get the same hash.
     */
    override fun hashCode(): Int {
        var result = lg_code.hashCode()
        result = 31 * result + language_name.hashCode()
        result = 31 * result + native_name.hashCode()
        result = 31 * result + file_path.hashCode()
        return result
    }

    override fun toString(): String {
        return "LanguageIcon(lg_code=$lg_code, language_name=$language_name, native_name=$native_name, file_path=$file_path)"
    }

}
