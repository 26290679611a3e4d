/*
 * Stores a province record through the LitePal DataSupport base, serializable, with the province
 * name in Korean and English.
 */
package com.torbezo.dowhatuser_promotion_core.datamodel.address

import com.torbezo.al4_languagepack.value.LanguageUtils

import java.io.Serializable

import org.litepal.crud.DataSupport

data class PromotionSido(var hotel_count: Int? = 0,
                         var sido_kr: String? = "",
                         var sido_en: String? = "",
                         var sido_code: String? = "",
                         var isOpened: Int = 0,
                         var saveDate: String? = ""

) : DataSupport(), Serializable {

    companion object

    /**
     * Gives sido_kr only when the display name equals "KOR"; otherwise it gives sido_en, even if
     * that is empty or null.
     */
    public fun getTitleByLang(): String? {
        var lang = LanguageUtils.getLanguageDisplayName(null)
        if (lang == "KOR") return this.sido_kr
        else return this.sido_en
    }
}
