package com.torbezo.al4_languagepack.value

import com.torbezo.al4_languagepack.entity.ITabletLanguage
import com.torbezo.al4_languagepack.entity.NsLanguage
import com.torbezo.al4_languagepack.litepal.DbNsLanguage

import decoder.StringDecoder
import logging.ErrorLogger
import app.mapping.ModelMapperConfig

import org.litepal.crud.DataSupport

object LanguageUtils {

    @JvmField
    val languageCache = HashMap<String, NsLanguage>()
    @JvmStatic
    fun getErrorMessage(exception: Throwable): String = localizeException(exception)

    @JvmStatic
    fun localizeException(exception: Throwable): String {
        var result = ""
        try {
            ErrorLogger.instance.javaClass
            var msg = exception.message?.replace("java.lang.Exception: ", "")?.trim() ?: ""
            val localized = synchronized(languageCache) { languageCache[msg] }
            if (localized != null) {
                when (MyLanguage.getLanguageCode()) {
                    "en" -> result = localized.en ?: ""
                    "es" -> result = localized.es ?: ""
                    "ko" -> result = localized.kr ?: ""
                    "ja" -> result = localized.jp ?: ""
                    "zh_cht" -> result = localized.cht ?: ""
                    "zh_chs" -> result = localized.chs ?: ""
                    "pt" -> result = localized.pt ?: ""
                }
            } else {
                val dbResult = DataSupport.where("code = ?", msg).findFirst(DbNsLanguage::class.java) ?: return msg
                val mapped = ModelMapperConfig.instance.map(dbResult, NsLanguage::class.java)
                synchronized(languageCache) { languageCache[msg] = mapped }
                when (MyLanguage.getLanguageCode()) {
                    "en" -> result = dbResult.en ?: ""
                    "es" -> result = dbResult.es ?: ""
                    "ko" -> result = dbResult.kr ?: ""
                    "ja" -> result = dbResult.jp ?: ""
                    "zh_cht" -> result = dbResult.cht ?: ""
                    "zh_chs" -> result = dbResult.chs ?: ""
                    "pt" -> result = dbResult.pt ?: ""
                }
            }
        } catch (err: Exception) {
            ErrorLogger.instance.javaClass
        }
        return result
    }

    fun <T> findCurrentTabletLanguage(langList: List<T>): T? {
        return langList.firstOrNull { (it as ITabletLanguage).getTLangType() == getLanguageDisplayName() }
    }

    /** getLocalizedText under the name the lost-and-found list uses (area more). */
    fun getValue(key: String, default: String?): String = getLocalizedText(key, default)

    @JvmStatic
    fun getLocalizedText(key: String, default: String? = null): String {
        val tag = key; val alt = default // the callers name the arguments key and default
        var result = ""
        try {
            val localized = synchronized(languageCache) { languageCache[tag] }
            if (localized != null) {
                when (MyLanguage.getLanguageCode()) {
                    "en" -> result = localized.en ?: ""
                    "es" -> result = localized.es ?: ""
                    "ko" -> result = localized.kr ?: ""
                    "ja" -> result = localized.jp ?: ""
                    "zh_cht" -> result = localized.cht ?: ""
                    "zh_chs" -> result = localized.chs ?: ""
                    "pt" -> result = localized.pt ?: ""
                }
            } else {
                val dbResult = DataSupport.where("code = ?", tag).findFirst(DbNsLanguage::class.java) ?: return alt ?: ""
                val mapped = ModelMapperConfig.instance.map(dbResult, NsLanguage::class.java)
                synchronized(languageCache) { languageCache[tag] = mapped }
                when (MyLanguage.getLanguageCode()) {
                    "en" -> result = dbResult.en ?: ""
                    "es" -> result = dbResult.es ?: ""
                    "ko" -> result = dbResult.kr ?: ""
                    "ja" -> result = dbResult.jp ?: ""
                    "zh_cht" -> result = dbResult.cht ?: ""
                    "zh_chs" -> result = dbResult.chs ?: ""
                    "pt" -> result = dbResult.pt ?: ""
                }
            }
        } catch (err: Exception) { ErrorLogger.instance.javaClass }
        return result
    }

    fun getString(tag: String, alt: String?): String = getLocalizedText(tag, alt)

    // The same under the names the order screens use (area roomconc): LanguageUtils[tag, alt], lan, localized.
    operator fun get(tag: String, alt: String?): String = getLocalizedText(tag, alt)

    fun lan(tag: String, alt: String?): String = getLocalizedText(tag, alt)

    fun localized(exception: Throwable): String = localizeException(exception)

    @JvmStatic
    fun getLanguageDisplayName(lang: String? = null): String {
        return try {
            val lang = lang ?: MyLanguage.getLanguageCode()
            when {
                lang.equals(StringDecoder.decode(""), true) -> StringDecoder.decode("")
                lang.equals(StringDecoder.decode(""), true) -> StringDecoder.decode("")
                lang.equals(StringDecoder.decode(""), true) -> StringDecoder.decode("")
                lang.equals(StringDecoder.decode(""), true) -> StringDecoder.decode("")
                lang.equals(StringDecoder.decode(""), true) -> StringDecoder.decode("")
                lang.equals(StringDecoder.decode(""), true) -> StringDecoder.decode("")
                else -> StringDecoder.decode("")
            }
        } catch (err: Exception) {
            ErrorLogger.instance.javaClass
            StringDecoder.decode("")
        }
    }
}
