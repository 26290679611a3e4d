/*
 * Caches manual entries per language in a LitePal table; saveData and getCachedData both key on
 * the current display language, so a read finds only rows written under the same language setting.
 */
package mars.nomad.com.a3_manual_core.entity

import com.torbezo.al4_languagepack.value.LanguageUtils
import java.io.Serializable
import org.litepal.crud.DataSupport

data class Manual2020(
    var manual_seq:Int,
    var company_seq:Int,
    var manual_category_seq:Int,
    var hotel_seq:Int,
    var manual_icon:String?,
    var manual_name:String?,
    var manual:String?,
    var manual_path:String?,
    var order_num:Int,
    var reg_date:String?,
    var mod_date:String?,
    var manual_status:Int,
    var file_full_path: String? = "",
    var file_path_list: String? = "",
    var thumb_path_list: String? = "",
    var target_type: String? = "HTML",
    var url: String? = "",
    var langCode: String? = ""
) : DataSupport(), Serializable {

    fun saveData() {
        // Updates the row matching manual_seq and language, else inserts; the key takes the
        // current display language, not this object's langCode.
        this.saveOrUpdate("manual_seq = ? and langCode = ?", "${this.manual_seq}", LanguageUtils.getLanguageDisplayName(null))
    }

    companion object {
        fun getCachedData(manualCategorySeq: Int): MutableList<Manual2020> {
            // An empty list replaces a null result.
            return DataSupport.where(
                "manual_category_seq = ? and langCode = ?",
                "$manualCategorySeq",
                LanguageUtils.getLanguageDisplayName(null)
            ).find(Manual2020::class.java) ?: mutableListOf<Manual2020>()
        }
    }
}
