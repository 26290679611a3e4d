/*
 * Caches manual categories per language in a LitePal table: saveData upserts one row, saveAsList
 * stores a batch, getCachedData reads the current language's rows and wipe clears the whole table
 * across all languages.
 */
package mars.nomad.com.a3_manual_core.entity

import com.torbezo.al4_languagepack.value.LanguageUtils
import java.io.Serializable
import logging.ErrorLogger
import org.litepal.crud.DataSupport

data class ManualCategory2020 (
    var manual_category_seq:Int,
    var company_seq:Int,
    var hotel_seq:Int,
    var category_name:String?,
    var category_icon:String?,
    var order_num:String?,
    var reg_date:String?,
    var mod_date:String?,
    var category_status:Int,
    var icon_full_path: String? = "",
    var langCode: String? = ""
) : DataSupport(), Serializable {

    fun saveData() {
        val hName = LanguageUtils.getLanguageDisplayName(null)
        // Matches on category number plus current display language, so the same category under
        // another language stays a separate row.
        this.saveOrUpdate("manual_category_seq = ? and langCode = ?", "${this.manual_category_seq}", hName)
    }

    companion object {
        fun saveAsList(list: List<ManualCategory2020>) {
            try {
                // A failure is logged and swallowed, so callers cannot tell whether the batch was
                // stored.
                saveAll(list)
            } catch (ex: Exception) {
                ErrorLogger.instance.log("err in ManualCategory2020.saveAsList: $ex")
            }
        }

        fun getCachedData(): MutableList<ManualCategory2020> {
            val lang = LanguageUtils.getLanguageDisplayName(null)
            // Null from the query becomes an empty list.
            return DataSupport.where("langCode = ?", lang).find(ManualCategory2020::class.java) ?: mutableListOf()
        }

        // Returns the number of deleted rows, or Unit when the delete failed
        fun wipe(): Any {
            return try {
                deleteAll(ManualCategory2020::class.java)
            } catch (ex: Exception) {
                ErrorLogger.instance.log("err in ManualCategory2020.wipe: $ex")
                Unit
            }
        }
    }
}
