/*
 * LitePal-mapped row holding a code, seven nullable text columns, a comment and an integer
 * version, all defaulting to empty or zero; the companion bulk-saves lists of these rows.
 */
package com.torbezo.al4_languagepack.litepal

import java.io.Serializable

import logging.ErrorLogger

import org.litepal.crud.DataSupport

data class DbNsLanguage(
    var code: String? = "",
    var kr: String? = "",
    var en: String? = "",
    var es: String? = "",
    var jp: String? = "",
    var chs: String? = "",
    var cht: String? = "",
    var pt: String? = "",
    var comment: String? = "",
    var lang_version : Int? = 0
) :DataSupport(), Serializable {
    companion object {
        /**
         * Persists the whole list in one LitePal call; any exception it throws is caught here and
         * not rethrown.
         */
        fun saveAll(newItems : List<DbNsLanguage>){
            try {
                DataSupport.saveAll(newItems)
            }catch (e : Exception){
                val log = ErrorLogger.logger
            }
        }
    }
}
