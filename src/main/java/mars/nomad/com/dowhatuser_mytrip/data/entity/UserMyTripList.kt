/*
 * Serializable summary row for one trip group, carrying hotel data, a trip count and a first-item
 * path. Every parameter has a default, so the no-argument constructor gives zero numbers, empty
 * strings and a null hotel_data.
 */
package mars.nomad.com.dowhatuser_mytrip.data.entity

import java.io.Serializable
import mars.nomad.com.dowhatuser_common.db.HotelData2020

data class UserMyTripList(
    var company_seq: Int = 0,
    var hotel_data: HotelData2020? = null,
    var hotel_seq: Int = 0,
    var reg_date: String? = "",
    var target_key: Int = 0,
    var target_type: String? = "",
    var trip_cnt: Int = 0,
    var user_id: String? = "",
    var first_item_path: String? = ""
) : Serializable {
    override fun toString(): String {
        return "UserMyTripList(company_seq=$company_seq, hotel_data=$hotel_data, hotel_seq=$hotel_seq, reg_date=$reg_date, target_key=$target_key, target_type=$target_type, trip_cnt=$trip_cnt, user_id=$user_id, first_item_path=$first_item_path)"
    }
}
