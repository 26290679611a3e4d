/*
 * Six integer sequence numbers placing a customer in one room of a company's hotel.
 */
package mars.nomad.com.dowhatuser_lostfound.data.api.body

import java.io.Serializable

data class LostAndFoundItemBody(
    var company_seq: Int,
    var hotel_seq: Int,
    var room_building_seq: Int,
    var room_floor_seq: Int,
    var room_seq: Int,
    var customer_seq: Int,
) : Serializable
