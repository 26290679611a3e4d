/*
 * Holds one room service entry with its order and review fields, and reads the JSON array in
 * contents to get the ordered quantity.
 */
package mars.nomad.com.a5_roomservice_core.entity

import com.google.gson.Gson
import java.io.Serializable
import mars.nomad.com.a12_order_core.datamodel.OrderUserDetail

/**
 * Every constructor property has a default, so the class can be built with no arguments.
 */
data class RoomServiceReviewCandidate (
    var roomservice_seq: Int = 0,
    var company_seq: Int = 0,
    var hotel_seq: Int = 0,
    var roomservice_category_seq: Int = 0,
    var roomservice_name: String? = "",
    var roomservice_contents: String? = "",
    var waiting_period: Int = 0,
    var delay_period: Int = 0,
    var complete_period: String? = "",
    var automatic_response: String? = "",
    var in_charge_department: Int = 0,
    var price: Int = 0,
    var price_unit: String? = "",
    var order_start: String? = "",
    var order_end: String? = "",
    var reg_date: String? = "",
    var mod_date: String? = "",
    var roomservice_status: Int = 0,
    var order_num: Int = 0,
    var file_path_list: String? = "",
    var count: Int = 0,
    var break_start: String? = "",
    var break_end: String? = "",
    var file_full_path: String? = "",
    var thumb_path_list: String? = "",
    var discount: String? = "",
    var origin_price: Int = 0,
    var langCode: String? = "",
    var has_option: Int = 0,
    var optionPrice: Int = 0,
    var allow_review: Int = 0,
    var avg_star_rating: Double = 0.0,
    var review_count: Int = 0,

    var contents: String? = "",
    var category_name: String? = "",

    var complete_date: String = "",
    var order_seq: Int = 0,
    var file_path: String = ""
) : Serializable {

    // Count of the first ordered item parsed from the JSON in contents; 1 when nothing could be parsed.
    val roomServiceItemCount: Int
        get() {
            val item_list: List<OrderUserDetail> = try {
                // A null result from Gson fails the non-null type check, and malformed JSON also
                // throws; both end in the catch.
                val itemorder_array: Array<OrderUserDetail> = Gson().fromJson(contents, Array<OrderUserDetail>::class.java)
                listOf<OrderUserDetail>(*itemorder_array)
            } catch (e: Exception) {
                // Any parse failure becomes an empty list, so the getter never throws.
                ArrayList()
            }

            // An empty list, such as from contents of "[]", gives a quantity of 1.
            return if (item_list.isEmpty()) {
                1
            } else {
                // Only the first item is read: for items with counts 2 and 3, the result is 2.
                val tmpRoomservice = item_list[0]
                tmpRoomservice.count
            }
        }
}
