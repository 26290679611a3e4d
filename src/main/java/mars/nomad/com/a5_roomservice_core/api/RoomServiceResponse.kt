/*
 * Response carrying a list of room service items, on top of HttpResponse.
 */
package mars.nomad.com.a5_roomservice_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a5_roomservice_core.entity.RoomService

class RoomServiceResponse : HttpResponse() {
    /**
     * Starts as an empty mutable list, never null.
     */
    var roomserviceList: MutableList<RoomService> = mutableListOf()

    override fun toString(): String {
        return "RoomServiceResponse(roomserviceList=$roomserviceList)"
    }
}
