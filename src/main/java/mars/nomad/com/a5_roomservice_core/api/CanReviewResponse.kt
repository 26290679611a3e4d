/*
 * Response for room service items that can still be reviewed, given as a list on top of the
 * HttpResponse it extends.
 */
package mars.nomad.com.a5_roomservice_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReviewCandidate

class CanReviewResponse : HttpResponse() {
    /**
     * Starts as an empty list, never null.
     */
    var roomserviceList: List<RoomServiceReviewCandidate> = mutableListOf()
    override fun toString(): String {
        return "CanReviewResponse(" +
                "roomserviceList=$roomserviceList)"
    }
}
