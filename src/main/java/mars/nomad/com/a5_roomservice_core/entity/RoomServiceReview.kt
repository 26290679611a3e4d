/*
 * Holds one review of a room service order as a serializable value: the linked sequence numbers,
 * star rating, message, photo fields, registration date, and the service, category and room names.
 */
package mars.nomad.com.a5_roomservice_core.entity

import java.io.Serializable

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class RoomServiceReview (
        val order_review_seq: Int = 0,
        val order_seq: Int = 0,
        val roomservice_seq: Int = 0,
        val user_id: String = "",
        val customer_seq: Int = 0,
        val room_seq: Int = 0,
        val star_rating: Int = 0,
        val message: String = "",
        val has_photo: Int = 0,
        val file_path: String = "",
        val file_name: String = "",
        val reg_date: String = "",
        val roomservice_name: String = "",
        val category_name: String = "",
        val room_name: String = "",
        val room_building_name: String = ""
) : Serializable
