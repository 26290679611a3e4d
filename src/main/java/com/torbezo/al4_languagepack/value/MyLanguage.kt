package com.torbezo.al4_languagepack.value

import androidx.lifecycle.MutableLiveData

import com.torbezo.al4_languagepack.entity.LangCurrency

import decoder.StringDecoder
import logging.ErrorLogger

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.litepal.crud.DataSupport

data class MyLanguage(val langCode: String? = "") : DataSupport(), Serializable {

    companion object {
        @JvmField
        val mCode = MutableLiveData<String>()
        fun getLanguageCode(): String {
            var value = mCode.value
            if (value == null) {
                val result = DataSupport.findFirst(MyLanguage::class.java)
                value = result?.langCode
                if (result == null || value == null) {
                    val model = MyLanguage(StringDecoder.decode(""))
                    model.save()
                    // Publish the newly stored default on the main thread
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            mCode.value = model.langCode ?: StringDecoder.decode("")
                        } catch (err: Exception) {
                            ErrorLogger.instance.javaClass
                        }
                    }
                    value = model.langCode
                }
            }
            return value ?: StringDecoder.decode("")
        }

        /** Keeps the chosen language: the stored row, and the code that the language views follow. */
        fun updateLgCodeAndDB(language: LangCurrency) {
            DataSupport.deleteAll(MyLanguage::class.java)
            MyLanguage(language.langCode).save()
            mCode.postValue(language.langCode)
        }

        fun isKorean() : Boolean {
            return getLanguageCode()=="ko"
        }

        fun getLanguageList(): ArrayList<LangCurrency> {
            val lans = ArrayList<LangCurrency>()
            lans.add(LangCurrency("ko", "한국어"))
            lans.add(LangCurrency("en", "English"))
            lans.add(LangCurrency("ja", "日本語"))
            lans.add(LangCurrency("es", "Español"))
            // Build-flavor check: these languages are hidden in the agency build
            if ("defaultUser" != "sampleagency") lans.add(LangCurrency("pt", "Portuguese"))
            lans.add(LangCurrency("zh_chs", "中国人 (简化)"))
            if ("defaultUser" != "sampleagency") lans.add(LangCurrency("zh_cht", "Cantonese"))
            return lans
        }
    }

}
