/*
 * Stores tour categories as LitePal rows keyed by category sequence plus a language value. Rows
 * are saved with saveData or saveAsList, read per company and hotel by getCachedData, and cleared
 * by wipe. getCopiedList clones a list under another language code, and getTourName prefers a name
 * from langList.
 */
package mars.nomad.com.a6_tour_core.entity

import com.torbezo.al4_languagepack.value.LanguageUtils
import logging.ErrorLogger
import org.litepal.crud.DataSupport
import java.io.Serializable

data class TourCategory(
        var tour_category_seq: Int,
        var company_seq: Int,
        var hotel_seq: Int,
        var category_name: String?,
        var category_icon: String?,
        var reg_date: String?,
        var mod_date: String?,
        var category_status: Int,
        var order_num: Int,
        var file_path_list: String?,
        var file_full_path: String?,
        var thumb_path_list: String? = "",
        var langCode: String? = ""
) : DataSupport(), Serializable {

    /**
     * Declared outside the constructor, so the data class copy() leaves it at its empty default;
     * getCopiedList restores it by hand.
     */
    var langList: MutableList<TourCategoryLang> = mutableListOf()

    /**
     * LitePal updates rows matching this sequence and the LanguageUtils value, inserting when none
     * match; the langCode field itself is not used in the condition.
     */
    fun saveData() {
        saveOrUpdate("tour_category_seq = ? and langCode = ?",
                tour_category_seq.toString(),
                LanguageUtils.getLanguageDisplayName(null))
    }

    /**
     * Falls back to category_name when no entry is found or the found entry has a null name.
     */
    fun getTourName(): String? {
        return (LanguageUtils.findCurrentTabletLanguage(langList) as TourCategoryLang?)?.category_name
                ?: this.category_name
    }


    companion object {
        /**
         * Uses the same language value as saveData, and a null result from find becomes an empty
         * list.
         */
        fun getCachedData(companySeq: Int, hotelSeq:Int): MutableList<TourCategory> {
            return DataSupport.where("company_seq = ? and hotel_seq = ? and langCode = ?",
                    companySeq.toString(),
                    hotelSeq.toString(),
                    LanguageUtils.getLanguageDisplayName(null)).find(TourCategory::class.java) ?: mutableListOf()
        }

        /**
         * Failures are only reported, so callers get no sign that nothing was stored.
         */
        fun saveAsList(list: MutableList<TourCategory>) {
            try {
                DataSupport.saveAll(list)
            } catch (e: Exception) {
                ErrorLogger.report(e)
            }
        }

        // Returns the number of deleted rows, or Unit when the delete failed
        fun wipe(): Any {
            return try {
                DataSupport.deleteAll(TourCategory::class.java)
            } catch (e: Exception) {
                ErrorLogger.report(e)
            }
        }

        /**
         * Each clone takes the langList reference of the first original with its sequence; two
         * originals with sequence 5 both get the first one's list. On error the uncopied originals
         * come back.
         */
        fun getCopiedList(original: MutableList<TourCategory>, code: String): MutableList<TourCategory> {
            return try {
                original.map { it.copy() }.toMutableList().apply {
                    this.forEach { tCategory ->
                        tCategory.langCode = code
                        tCategory.langList = original.firstOrNull { it.tour_category_seq == tCategory.tour_category_seq }?.langList ?: mutableListOf()
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.report(e)
                original.toMutableList()
            }
        }
    }
}
