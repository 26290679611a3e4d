/*
 * Serializable record for one trip entry. It holds an optional tour and an optional restaurant,
 * with target_type and target_key, owner, hotel and string coordinates. No field has a default, so
 * every caller must pass all ten values, even if some are null.
 */
package mars.nomad.com.dowhatuser_mytrip.data.entity

import java.io.Serializable
import mars.nomad.com.a6_tour_core.entity.Tour2020
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020

data class UserMyTripDetail(
    var company_seq: Int?,
    var hotel_seq: Int?,
    var reg_date: String?,
    var target_tour: Tour2020?,
    var target_restaurant: Restaurant2020?,
    var target_key: Int?,
    var target_type: String?,
    var user_id: String?,
    var tour_latitude: String?,
    var tour_longitude: String?
) : Serializable {
    /**
     * Prints all ten fields in declaration order.
     */
    override fun toString(): String {
        return "UserMyTripDetail(company_seq=$company_seq, hotel_seq=$hotel_seq, reg_date=$reg_date, target_tour=$target_tour, target_restaurant=$target_restaurant, target_key=$target_key, target_type=$target_type, user_id=$user_id, tour_latitude=$tour_latitude, tour_longitude=$tour_longitude)"
    }
}
