package mars.nomad.com.dowhatuser_lostfound.data.entity

import com.torbezo.al4_languagepack.value.MyLanguage
import java.io.Serializable

/**
 * Implementing Serializable lets the whole record travel as one serialized value, so any field
 * added must be serializable too.
 */
data class LostAndFoundItem(

    var check_date : String?,
    var check_user_id : String?,
    var company_seq : Int,
    var customer_seq : Int,
    var file_path_list : String?,
    var found_user_id : String?,
    var hotel_seq : Int,

    var is_lost : Int,
    var lf_cat_seq : Int,
    var lf_log_status : Int,
    var lf_seq : Int,
    var lf_status : Int,
    var location_type : String?,
    var memo : String?,
    var reg_date : String?,
    var room_building_seq : Int,
    var room_floor_seq : Int,

    var room_seq : Int,
    var thumb_path_list : String?,

    var cat_en : String?,
    var cat_kr : String?,
    var cat_jan : String?,
    var cat_cht : String?,
    var cat_chs : String?,
    var cat_spa : String?,
    var cat_ptr : String?,

    var owner_user_id : String?,

    var in_charge_tel: String?,

    var category_name: String?,
    var category_seq: Int?
) : Serializable {


    /**
     * Picks the category label matching the current language code; it never falls back to another
     * language column or to category_name.
     */
    fun getCategoryNameByLang(): String {

        // The trailing elvis applies to the whole when, so a null from any branch yields "No
        // Category".
        return when (MyLanguage.getLanguageCode()) {
            "en" -> {
                this.cat_en

            }
            "ko" -> {
                this.cat_kr
            }

            "ja" -> {
                this.cat_jan
            }
            "zh_chs" -> {
                this.cat_chs
            }
            "es" -> {
                this.cat_spa
            }
            "pt" -> {
                this.cat_ptr
            }
            else -> {
                // Any unlisted code lands here; for example "fr" returns cat_cht, or "No Category"
                // if that is null.
                this.cat_cht
            }
        } ?: "No Category"
    }

}
