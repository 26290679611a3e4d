/*
 * HTTP response holding language entries and the highest language version, defaulting to an empty
 * list and 0.
 */
package com.torbezo.al4_languagepack.api

import com.torbezo.al4_languagepack.entity.NsLanguage
import com.torbezo.mars.http.HttpResponse

class LanguageV2Response: HttpResponse() {
    var lang_list: List<NsLanguage> = ArrayList()
    /**
     * Nullable, so callers must handle null as well as the default 0.
     */
    var max_lang_version: Int? = 0

    override fun toString(): String {
        return "LanguageV2Response(langList=$lang_list, max_lang_version=$max_lang_version)"
    }


}
