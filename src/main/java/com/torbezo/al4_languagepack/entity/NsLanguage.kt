/*
 * Serializable entry that keeps one text per supported language, plus a code, a comment and a
 * version number. getText picks the text for the app's current language through MyLanguage. Every
 * field is nullable and defaults to an empty string or 0.
 */
package com.torbezo.al4_languagepack.entity

import com.torbezo.al4_languagepack.value.MyLanguage
import java.io.Serializable

data class NsLanguage(
    var code: String?= "",

    /**
     * 한국어
     */
    var kr: String?= "",

    /**
     * 영어
     */
    var en: String? = "",
    var es: String? = "",
    var jp: String? = "",

    /**
     * 중국간체
     */
    var chs: String? = "",

    /**
     * 중국번체
     */
    var cht: String? = "",
    var pt: String? = "",

    var comment: String? = "",

    var lang_version: Int? = 0
):  Serializable {

    /**
     * Equal only when all ten properties match; a nullable pair counts as equal when both sides
     * are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NsLanguage) return false

        if (code != other.code) return false
        if (kr != other.kr) return false
        if (en != other.en) return false
        if (es != other.es) return false
        if (jp != other.jp) return false
        if (chs != other.chs) return false
        if (cht != other.cht) return false
        if (pt != other.pt) return false
        if (comment != other.comment) return false
        if (lang_version != other.lang_version) return false

        return true
    }

    /**
     * A null field adds 0. A default instance has only empty strings and 0, whose hashes are 0, so
     * it hashes to 0, the same as an all-null instance.
     */
    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (kr?.hashCode() ?: 0)
        result = 31 * result + (en?.hashCode() ?: 0)
        result = 31 * result + (es?.hashCode() ?: 0)
        result = 31 * result + (jp?.hashCode() ?: 0)
        result = 31 * result + (chs?.hashCode() ?: 0)
        result = 31 * result + (cht?.hashCode() ?: 0)
        result = 31 * result + (pt?.hashCode() ?: 0)
        result = 31 * result + (comment?.hashCode() ?: 0)
        result = 31 * result + (lang_version?.hashCode() ?: 0)
        return result
    }

    /**
     * 현재 언어 코드에 맞는 텍스트를 반환. 없으면 빈 문자열
     */
    fun getText(): String {
        // The code is read again on each call, so the result follows a language switch without
        // rebuilding the entry.
        val code = MyLanguage.getLanguageCode()
        // Codes map to fields that are not always named the same way, for example "ja" to jp and
        // "zh_chs" to chs. Any other code, such as "fr", or a null field gives "".
        return when(code) {
            "ko" -> kr ?: ""
            "en" -> en ?: ""
            "es" -> es ?: ""
            "ja" -> jp ?: ""
            "zh_chs" -> chs ?: ""
            "zh_cht" -> cht ?: ""
            "pt" -> pt ?: ""
            else -> ""
        }
    }


    /**
     * Lists every property in declaration order, for logging.
     */
    override fun toString(): String {
        val sb = StringBuilder("NsLanguage(code=").append(code)
        sb.append(", kr=").append(kr)
        sb.append(", en=").append(en)
        sb.append(", es=").append(es)
        sb.append(", jp=").append(jp)
        sb.append(", chs=").append(chs)
        sb.append(", cht=").append(cht)
        sb.append(", pt=").append(pt)
        sb.append(", comment=").append(comment)
        sb.append(", lang_version=").append(lang_version)
        sb.append(')')
        return sb.toString()
    }


}
