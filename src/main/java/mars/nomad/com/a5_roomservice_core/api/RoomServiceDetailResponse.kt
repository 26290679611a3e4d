/*
 * Response carrying a single room service item, on top of HttpResponse.
 */
package mars.nomad.com.a5_roomservice_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a5_roomservice_core.entity.RoomService

class RoomServiceDetailResponse : HttpResponse() {

    /**
     * Null until set, so callers must check it before use.
     */
    var roomserviceData:RoomService?=null
    override fun toString(): String {
        return "RoomServiceDetailResponse(roomserviceData=$roomserviceData)"
    }

}
