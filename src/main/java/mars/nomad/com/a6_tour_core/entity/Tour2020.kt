/*
 * Holds one tour record and its per-language translations, stored and read through LitePal. The
 * rows are keyed by tour_seq together with langCode. The display getters choose the entry in
 * langList that matches the current tablet language, and fall back to the base columns when there
 * is none. The companion reads the cached tours for the current language and can copy a list of
 * tours under another language code.
 */
package mars.nomad.com.a6_tour_core.entity

import com.torbezo.al4_languagepack.value.LanguageUtils
import logging.ErrorLogger
import org.litepal.crud.DataSupport
import java.io.Serializable
import java.util.Locale

data class Tour2020(
    val tour_seq: Int? = null,
    val company_seq: Int? = null,
    val hotel_seq: Int? = null,
    val tour_category_seq: Int? = null,
    val in_charge_department: Int?= null,
    val tour_name: String? = null,
    val tour_intro: String? = null,
    val tour_contact: String? = null,
    val tour_rest: String? = null,
    val business_hour: String? = null,
    val tour_time: String? = null,
    val tour_latitude: String? = null,
    val tour_longitude: String? = null,
    val tour_address: String? = null,
    val tour_pickup: String? = null,
    val tour_include: String? = null,
    val tour_warning: String? = null,
    val price_adult: Int? = null,
    val price_child: Int? = null,
    val price_infant: Int? = null,
    val tour_min: Int? = null,
    val price_unit: String? = null,
    val pay_method: String? = null,
    val reg_date: String? = null,
    val mod_date: String? = null,
    val tour_status: Int?= null,
    val order_num: Int?= null,
    var file_path_list : String? = null,
    var file_full_path: String? = null,
    var is_mytrip: Int?=0,
    var thumb_path_list: String?= "",
    var target_type: String?= "HTML",
    var url: String?= "",
    var langCode: String?= "",
    var ad_id: String?= ""
) : DataSupport(), Serializable {
    /**
     * This is declared in the class body, not in the constructor, so data-class copy(), equals()
     * and toString() ignore it.
     */
    var langList: MutableList<TourLang2020> = arrayListOf()
    // The colour the favourite button was last painted with (TourSubViewModel.selectFavorite).
    var favoriteColor: String? = null

    val validUrl:String?
        get() {
            if(url != null && !url!!.startsWith("http")) url = "http://$url"
            return url
        }
    fun saveData(){
        // Updates the row whose tour_seq and langCode match the current language display name, or
        // inserts one if none exists; a null tour_seq is matched as the text "null".
        saveOrUpdate("tour_seq = ? and langCode = ?", tour_seq.toString(), LanguageUtils.getLanguageDisplayName(null))
    }

    val address:String?
        get() {
            // Falls back to the base column when no translation matches or the matching one has a
            // null address.
            val matchLang = LanguageUtils.findCurrentTabletLanguage(langList) as TourLang2020?
            matchLang?.tour_address?.let{ return it }
            return tour_address
        }

    val tour:String?
        get(){
            val matchLang = LanguageUtils.findCurrentTabletLanguage(langList) as TourLang2020?
            matchLang?.tour_intro?.let{ return it }
            return tour_intro
        }

    val tourName:String?
        get(){
            val matchLang = LanguageUtils.findCurrentTabletLanguage(langList) as TourLang2020?
            matchLang?.tour_name?.let{ return it }
            return tour_name
        }

    val isHtml:Boolean
        get() = target_type?.toUpperCase(Locale.getDefault()) == "HTML"

    companion object {
        fun getCachedData(categorySeq: Int): MutableList<Tour2020> {
            // Returns an empty list when find yields null.
            return DataSupport.where("tour_category_seq = ? and langCode = ?", categorySeq.toString(), LanguageUtils.getLanguageDisplayName(null)).find(Tour2020::class.java) ?: mutableListOf()
        }

        // Copies the tours under the given language code, keeping each original's translations
        fun getCopiedList(original: List<Tour2020>, code: String): MutableList<Tour2020> {
            try{
                val toursResult = original.map {
                    // copy() carries only constructor properties, so each copy starts with an
                    // empty langList and a null favoriteColor.
                    it.copy()
                }.toMutableList()
                toursResult.forEach {
                    it.langCode = code
                    val oriTour = original.find { origin ->
                        it.tour_seq == origin.tour_seq
                    }
                    // When tour_seq values repeat, the first match wins, and the copy shares that
                    // original's list object rather than a new one.
                    it.langList = oriTour?.langList ?: mutableListOf()
                }
                return toursResult
            } catch (e: Exception) {
                ErrorLogger.logger.e()
                // On failure, the result is a new list holding the same original objects, with
                // their langCode unchanged.
                return original.toMutableList()
            }
        }
    }
}
