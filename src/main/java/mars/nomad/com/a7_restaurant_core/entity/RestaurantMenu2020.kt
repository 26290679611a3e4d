/*
 * Models one restaurant menu item as a LitePal row that is also Serializable, and works out its
 * display text and images. Name and intro come from a matching translation in langList when the
 * language lookup finds one, and otherwise from the item's own columns. Image paths are stored as
 * one comma-joined string and split when asked for. Rows are saved and read by restaurant or menu
 * number together with a language value from LanguageUtils.
 */
package mars.nomad.com.a7_restaurant_core.entity

import android.util.Log
import com.torbezo.al4_languagepack.value.LanguageUtils
import java.io.Serializable
import org.litepal.crud.DataSupport

data class RestaurantMenu2020(
    var restaurant_menu_seq: Int,
    var company_seq: Int,
    var hotel_seq: Int,
    var restaurant_seq: Int,
    var menu_name: String?,
    var menu_intro: String?,
    var price: Int,
    var reg_date: String?,
    var mod_date: String?,
    var menu_status: Int,
    var order_num: Int,
    var file_path_list: String?,
    var isSelect: Boolean = false,
    var thumb_path_list: String? = "",
    var langCode: String = ""
) : DataSupport(), Serializable {

    /**
     * Starts as an empty list and holds the translations that getMenuName() and getMenuIntro()
     * search for the current language.
     */
    private var langList: List<RestaurantMenuLang2020> = ArrayList()

    fun saveData() {
        // Updates any row whose restaurant_menu_seq and language value match, or inserts a new row
        // if none does. The language value comes from getLanguageDisplayName(null), the same value
        // getCachedData() filters on.
        saveOrUpdate(
            "restaurant_menu_seq = ? and langCode = ?", restaurant_menu_seq.toString(),
            LanguageUtils.getLanguageDisplayName(null)
        )
    }

    fun getMenuName(): String? {
        // A null lookup result makes the elvis fall back to the menu_name column, and a found
        // translation whose menu_name is null falls back as well.
        val currentLang =
            LanguageUtils.findCurrentTabletLanguage(langList) as RestaurantMenuLang2020?
        return currentLang?.menu_name ?: menu_name
    }

    fun getMenuIntro(): String? {
        // Same fallback as getMenuName(), applied to menu_intro.
        val currentLang =
            LanguageUtils.findCurrentTabletLanguage(langList) as RestaurantMenuLang2020?
        return currentLang?.menu_intro ?: menu_intro
    }

    fun getSingleFile(): String? {
        try {
            if ((file_path_list != null && file_path_list!!.isNotEmpty())) {
                // Splitting a non-empty string yields at least one element, so strs[0] is the text
                // before the first comma: "a.jpg,b.jpg" gives "a.jpg", and ",b.jpg" gives an empty
                // string.
                val strs = file_path_list?.split(",")
                if (strs != null && strs.isNotEmpty())
                    return strs[0]
            }
        } catch (e: Exception) {
            Log.e("EX", "EX", e)
        }
        // Reached for a null or empty path list and after any logged exception.
        return null
    }

    fun getFileListAsArray(): List<String> {

        val fileList = ArrayList<String>()
        try {
            if ((file_path_list != null && file_path_list!!.isNotEmpty())) {
                // Entries are kept as they are, without trimming and without dropping blanks: "a,
                // b,,c" gives ["a", " b", "", "c"].
                val strs = file_path_list?.split(",")
                strs?.forEach {
                    fileList.add(it)
                }
            }
        } catch (e: Exception) {
            Log.e("EX", "EX", e)
        }
        // Returns an empty list, not null, when there are no paths.
        return fileList
    }

    override fun toString(): String {
        return "RestaurantMenu2020(" +
                "restaurant_menu_seq=$restaurant_menu_seq, " +
                "company_seq=$company_seq, " +
                "hotel_seq=$hotel_seq, " +
                "restaurant_seq=$restaurant_seq, " +
                "menu_name=$menu_name, " +
                "menu_intro=$menu_intro, " +
                "price=$price, " +
                "reg_date=$reg_date, " +
                "mod_date=$mod_date, " +
                "menu_status=$menu_status, " +
                "order_num=$order_num, " +
                "file_path_list=$file_path_list, " +
                "isSelect=$isSelect, " +
                "thumb_path_list=$thumb_path_list," +
                " langCode=$langCode" +
                ")"
    }

    /**
     * Compares all fifteen constructor properties but not langList. Because isSelect and langCode
     * take part, toggling the selection changes both equality and the hash, which matters for
     * items kept in hash-based sets.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RestaurantMenu2020) return false

        if (restaurant_menu_seq != other.restaurant_menu_seq) return false
        if (company_seq != other.company_seq) return false
        if (hotel_seq != other.hotel_seq) return false
        if (restaurant_seq != other.restaurant_seq) return false
        if (menu_name != other.menu_name) return false
        if (menu_intro != other.menu_intro) return false
        if (price != other.price) return false
        if (reg_date != other.reg_date) return false
        if (mod_date != other.mod_date) return false
        if (menu_status != other.menu_status) return false
        if (order_num != other.order_num) return false
        if (file_path_list != other.file_path_list) return false
        if (isSelect != other.isSelect) return false
        if (thumb_path_list != other.thumb_path_list) return false
        if (langCode != other.langCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same fields in the same order as equals(), using a multiplier of 31. Null
        // strings count as 0 and isSelect counts as 1 or 0, and Int overflow simply wraps.
        var result = restaurant_menu_seq
        result = 31 * result + company_seq
        result = 31 * result + hotel_seq
        result = 31 * result + restaurant_seq
        result = 31 * result + (menu_name?.hashCode() ?: 0)
        result = 31 * result + (menu_intro?.hashCode() ?: 0)
        result = 31 * result + price
        result = 31 * result + (reg_date?.hashCode() ?: 0)
        result = 31 * result + (mod_date?.hashCode() ?: 0)
        result = 31 * result + menu_status
        result = 31 * result + order_num
        result = 31 * result + (file_path_list?.hashCode() ?: 0)
        result = 31 * result + (if (isSelect) 1 else 0)
        result = 31 * result + (thumb_path_list?.hashCode() ?: 0)
        result = 31 * result + langCode.hashCode()
        return result
    }

    companion object {

        fun getCachedData(categorySeq: Int): List<RestaurantMenu2020> {
            // categorySeq is matched against the restaurant_seq column, together with the same
            // language value that saveData() writes.
            val data = DataSupport.where(
                "restaurant_seq = ? and langCode = ?", categorySeq.toString(),
                LanguageUtils.getLanguageDisplayName(null)
            ).find(RestaurantMenu2020::class.java)
            // Falls back to an empty list so callers never receive null.
            return data ?: ArrayList()
        }
    }
}
