/*
 * Serializable pair of a language code and its display name, both required and non-null.
 */
package com.torbezo.al4_languagepack.entity

import java.io.Serializable

data class LangCurrency(
    /**
     * 실제로 쓰이는 언어 코드
     */
    var langCode: String,

    var langName: String
): Serializable {
    override fun toString(): String {
        return "LangCurrency(langCode=$langCode, langName=$langName)"
    }
}
