/*
 * Represents one restaurant record that LitePal stores locally and that is passed between
 * components as a Serializable object. Stored rows are keyed by restaurant_seq together with
 * langCode, and saveData and getCachedData both take that langCode from the current display
 * language in LanguageUtils. The display getters prefer a translated entry from langList and fall
 * back to the base columns. getCopiedList clones a loaded list so that the same records can be
 * tagged with another language code.
 */
package mars.nomad.com.a7_restaurant_core.entity

import android.util.Log
import com.torbezo.al4_languagepack.value.LanguageUtils
import logging.ErrorLogger
import org.litepal.crud.DataSupport
import java.io.Serializable

data class Restaurant2020(
    var restaurant_seq: Int = 0,
    var company_seq: Int = 0,
    var hotel_seq: Int = 0,
    var restaurant_category_seq: Int = 0,
    var restaurant_name: String? = "",
    var restaurant_intro: String? = "",
    var price: String? = "",
    var restaurant_genre: String? = "",
    var restaurant_contact: String? = "",
    var business_hour: String? = "",
    var restaurant_rest: String? = "",
    var restaurant_latitude: String? = "",
    var restaurant_longitude: String? = "",
    var restaurant_address: String? = "",
    var restaurant_addition: String? = "",
    var restaurant_homepage: String? = "",
    var restaurant_include: String? = "",
    var restaurant_warning: String? = "",
    var price_unit: String? = "",
    var pay_method: String? = "",
    var reg_date: String? = "",
    var mod_date: String? = "",
    var restaurant_status: Int = 0,
    var order_num: Int = 0,
    var file_path_list: String? = "",
    var file_full_path: String? = "",
    var is_mytrip: Int? = 0,
    var thumb_path_list: String? = "",
    var pdf_file_path_list: String? = "",
    var pdf_thumb_path_list: String? = "",
    var langCode:String?= "",
    //extra field
    var ad_id: String? = ""
) : DataSupport(), Serializable {

    //multi language
    var langList: List<RestaurantLang2020> = ArrayList()

    /**
     * Updates the row whose restaurant_seq and langCode match the current display language, or
     * inserts a new one; the langCode key comes from LanguageUtils, not from this object's
     * langCode field.
     */
    fun saveData() {
        saveOrUpdate(
            "restaurant_seq = ? and langCode = ?",
            restaurant_seq.toString(),
            LanguageUtils.getLanguageDisplayName(null)
        )
    }

    /**
     * Uses the translation entry for the tablet's language; when that entry is missing or its
     * restaurant_name is null, the base column is returned.
     */
    fun getRestaurantName(): String? {
        val cacheLang = LanguageUtils.findCurrentTabletLanguage(langList) as RestaurantLang2020?
        return cacheLang?.restaurant_name ?: restaurant_name
    }

    fun getFileListAsArray(): List<String> {
        val list = mutableListOf<String>()
        try {
            if (!file_path_list.isNullOrEmpty()) {
                // Splits on commas without trimming, so "a.jpg,b.jpg" gives two paths and
                // "a.jpg,,b.jpg" keeps an empty middle item; null or empty input yields an empty
                // list.
                val listFromFile = file_path_list?.split(",")
                listFromFile?.forEach { item -> list.add(item) }
            }
        } catch (exception: Exception) {
            Log.e("EX", "EX", exception)
        }
        return list
    }

    fun getBusinessHour(): String? {
        val cacheLang = LanguageUtils.findCurrentTabletLanguage(langList) as RestaurantLang2020?
        return cacheLang?.business_hour ?: business_hour
    }

    fun getAddress(): String? {
        val cacheLang = LanguageUtils.findCurrentTabletLanguage(langList) as RestaurantLang2020?

        return cacheLang?.restaurant_address ?: restaurant_address
    }

    fun getRestaurantIntro(): String? {
        val cacheLang = LanguageUtils.findCurrentTabletLanguage(langList) as RestaurantLang2020?
        return cacheLang?.restaurant_intro ?: restaurant_intro
    }

    companion object {
        fun getCachedData(categorySeq: Int): List<Restaurant2020> {
            val list =
                DataSupport.where("restaurant_category_seq = ? and langCode = ?", "$categorySeq", LanguageUtils.getLanguageDisplayName(null)).find(Restaurant2020::class.java)
                    ?: mutableListOf()
            return list
        }

        fun getCopiedList(original: List<Restaurant2020>, code: String): List<Restaurant2020> {
            try {
                // copy() duplicates only constructor properties, so every copy starts with an
                // empty langList.
                val list2 = original.map { item -> item.copy() }
                val newList = list2.toMutableList()
                for (restaurant in newList) {
                    restaurant.langCode = code
                    // Matches by restaurant_seq, so when sequences repeat the first original's
                    // langList is used; that list object is shared with the original, not cloned.
                    val oldRestaurant = original.firstOrNull { item -> item.restaurant_seq == restaurant.restaurant_seq }
                    val langList = oldRestaurant?.langList ?: mutableListOf<RestaurantLang2020>()
                    restaurant.langList = langList
                }
                return newList
            } catch (exception: java.lang.Exception) {
                ErrorLogger.logger.log(exception)
                // If anything fails, the originals are returned unchanged and keep their own
                // langCode.
                return original.toMutableList()
            }
        }
    }
}
