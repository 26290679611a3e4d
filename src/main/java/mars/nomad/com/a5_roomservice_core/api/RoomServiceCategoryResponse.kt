/*
 * Response carrying room service categories as a mutable list, on top of HttpResponse.
 */
package mars.nomad.com.a5_roomservice_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceCategory

class RoomServiceCategoryResponse : HttpResponse() {
    /**
     * Starts empty, and being mutable it can be changed in place.
     */
    var roomserviceCategoryList: MutableList<RoomServiceCategory> = mutableListOf()

    override fun toString(): String {
        return "RoomServiceCategoryResponse(roomserviceCategoryList=$roomserviceCategoryList)"

    }
}
