/*
 * Stores a district record through the LitePal DataSupport base, serializable, with the district
 * name in Korean and English.
 */
package com.torbezo.dowhatuser_promotion_core.datamodel.address

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel

import java.io.Serializable

import org.litepal.crud.DataSupport

data class PromotionGugun(
                          var hotel_count: Int? = 0,
                          var gugun_kr: String? = "",
                          var gugun_en: String? = "",
                          var gugun_code: String? = "",
                          var sido_code: String? = "",
                          var isOpened: Int = 0,
                          var isChanged: Int = 0,
                          var saveDate: String? = ""

) : DataSupport(), Serializable {

    companion object

    /**
     * Declared outside the constructor, so it is left out of the data class equals, hashCode, copy
     * and toString; it starts empty.
     */
    public var itemList : List<PromotionSimpleHotel> = mutableListOf()

    /**
     * Returns gugun_kr only when the language display name is exactly "KOR"; any other value,
     * including null, gives gugun_en.
     */
    public fun getTitleByLang(): String? {
        var lang = LanguageUtils.getLanguageDisplayName(null)
        if (lang == "KOR") return this.gugun_kr
        else return this.gugun_en
    }
}
