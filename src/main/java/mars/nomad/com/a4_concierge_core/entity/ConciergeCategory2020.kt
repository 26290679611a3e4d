/*
 * Holds one concierge category as a LitePal row, cached per company, hotel and language. saveData
 * upserts the row matched by category sequence and the current language display name.
 * getCachedData filters on that same language value, so the two must agree for cached rows to be
 * found. getCategoryName prefers the name from the translation in langList that matches the tablet
 * language. getCopiedList clones a list under another language code and keeps each category's
 * translations.
 */
package mars.nomad.com.a4_concierge_core.entity

import com.torbezo.al4_languagepack.value.LanguageUtils
import logging.ErrorLogger
import org.litepal.crud.DataSupport
import java.io.Serializable

data class ConciergeCategory2020(
    var concierge_category_seq: Int,
    var company_seq: Int,
    var hotel_seq: Int,
    var category_name: String?,
    var category_icon: String?,
    var reg_date: String?,
    var mod_date: String?,
    var category_status: Int,
    var order_num: Int,
    var isSelected: Boolean = false,
    var icon_full_path: String? = "",
    var langCode: String? = ""
) : DataSupport(), Serializable {

    /**
     * This is not a constructor property, so copy() leaves it empty, and getCopiedList reattaches
     * it after copying.
     */
    var langList: List<ConciergeCategoryLang2020> = ArrayList()


    fun getNsObjectDiffKey(): Int {
        return concierge_category_seq
    }

    fun saveData() {
        this.saveOrUpdate("concierge_category_seq = ? and langCode = ?",
            concierge_category_seq.toString(),
            LanguageUtils.getLanguageDisplayName(null))
    }


    fun getCategoryName(): String? {
        val lang: ConciergeCategoryLang2020? = LanguageUtils.findCurrentTabletLanguage(
            langList
        )

        lang?.run {
            // If a matching translation has a null name, the base category_name is used instead.
            return category_name ?: this@ConciergeCategory2020.category_name
        }?: return category_name


    }


    companion object {
        fun getCachedData(companySeq: String, hotelSeq: String): List<ConciergeCategory2020> {
            val cachingData = DataSupport.where(
                "company_seq = ? and hotel_seq = ? and langCode = ?",
                companySeq,
                hotelSeq, LanguageUtils.getLanguageDisplayName(null))
                .find(ConciergeCategory2020::class.java)
            return cachingData ?: arrayListOf()
        }

        fun getCopiedList(
            original: List<ConciergeCategory2020>,
            code: String
        ): List<ConciergeCategory2020> {
            return try {
                original.map { it.copy() }.toMutableList().apply {

                    for (category in this) {
                        category.langCode = code
                        category.langList =
                            original.firstOrNull { it.concierge_category_seq == category.concierge_category_seq }?.langList
                                ?: ArrayList<ConciergeCategoryLang2020>()
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.instance.logError(e)
                // On failure, the original objects are returned uncopied, with their language code
                // unchanged.
                original.toMutableList()
            }


        }
    }


}
