/*
 * HTTP response that carries a mutable list of language icons and a read-only list of user
 * languages, and prints both through toString.
 */
package com.torbezo.al4_languagepack.api

import com.torbezo.al4_languagepack.entity.LanguageIcon
import com.torbezo.al4_languagepack.entity.NsLanguage
import com.torbezo.mars.http.HttpResponse

class LanguageIconResponse: HttpResponse() {
    val languageList: MutableList<LanguageIcon> = ArrayList()
    val userLangList: List<NsLanguage> = ArrayList()

    override fun toString(): String {
        // The user language list is printed under the label workerLangList, ahead of languageList.
        val sb = StringBuilder("LanguageIconResponse(workerLangList=").append(userLangList).append(", ")
        sb.append("languageList=")
        sb.append(languageList)
        sb.append(')')
        return sb.toString()
    }

}
