/*
 * Stores restaurant categories as LitePal rows, one row per category and language, and reads them
 * back for a company and hotel. Both the read and the save filter on
 * LanguageUtils.getLanguageDisplayName(null), so a row is only found while its language is the
 * current one.
 */
package mars.nomad.com.a7_restaurant_core.entity

import com.torbezo.al4_languagepack.value.LanguageUtils
import org.litepal.crud.DataSupport
import java.io.Serializable

data class RestaurantCategory2020(

    var restaurant_category_seq: Int,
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
    var langCode : String? = ""

    ):DataSupport(), Serializable {

    companion object{
        fun getCachedData(companySeq : Int , hotelSeq : Int ): MutableList<RestaurantCategory2020> {
            // Column names come from the property names, so renaming a property changes the SQL. A
            // null result from find becomes an empty mutable list.
            return DataSupport.where("${RestaurantCategory2020::company_seq.name} = ? and ${RestaurantCategory2020::hotel_seq.name} = ? and ${RestaurantCategory2020::langCode.name} = ?"
                    , companySeq.toString()
                    , hotelSeq.toString()
                    , LanguageUtils.getLanguageDisplayName(null)
            ).find(RestaurantCategory2020::class.java) ?: mutableListOf()
        }
    }


    fun saveData() {
        // Updates rows matching this seq and the current language, or inserts one if none match;
        // the written langCode is whatever this object holds.
        saveOrUpdate("${RestaurantCategory2020::restaurant_category_seq.name} = ? and ${RestaurantCategory2020::langCode.name} = ?", restaurant_category_seq.toString(), LanguageUtils.getLanguageDisplayName(null))
    }

}
