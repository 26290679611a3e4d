/*
 * Carries the average star rating and review count for one room service, and copies them into that
 * service's locally stored record.
 */
package mars.nomad.com.a5_roomservice_core.entity

import java.io.Serializable

import org.litepal.crud.DataSupport

data class RoomServiceReviewScore (
        val roomservice_seq: Int = 0,
        val avg_star_rating: Double = 0.0,
        val review_count: Int = 0
) : Serializable {

    fun updateRating() {
        // Loads a copy of the stored record with the same roomservice_seq, or starts a new record
        // holding only that seq if none is found.
        val roomService : RoomService = DataSupport
                .where("roomservice_seq = ?", roomservice_seq.toString())
                .findFirst(RoomService::class.java)?.copy() ?: RoomService(roomservice_seq = roomservice_seq)
        roomService.avg_star_rating = avg_star_rating
        roomService.review_count = review_count
        // Updates the rows matching this seq, or inserts a row if none match, so repeated calls
        // add no duplicates.
        roomService.saveOrUpdate("roomservice_seq = ?", roomservice_seq.toString())

    }
}
