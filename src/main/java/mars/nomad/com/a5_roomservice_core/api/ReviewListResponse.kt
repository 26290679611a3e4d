/*
 * Response carrying review results on top of HttpResponse: an average star rating, a review count,
 * counts per rating and the review items.
 */
package mars.nomad.com.a5_roomservice_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a5_roomservice_core.entity.RatingCount
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReview

class ReviewListResponse : HttpResponse() {
    /**
     * Null until set, so a missing rating is not read as zero.
     */
    var starRating: Float? = null
    var count: Int? = null
    var starRatingGroup: List<RatingCount> = mutableListOf()
    var items: List<RoomServiceReview> = mutableListOf()
    override fun toString(): String {
        return "CanReviewResponse(" +
                "starRating=$starRating" +
                ", count = $count" +
                " items=$items, " +
                "starRatingGroup=$starRatingGroup)"
    }
}
