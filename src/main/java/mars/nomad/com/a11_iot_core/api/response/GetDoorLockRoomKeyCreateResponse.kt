/*
 * Carries the slave URL from a room key creation reply; it starts as an empty string rather than
 * null.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

class GetDoorLockRoomKeyCreateResponse : HttpResponse() {
    var slaveURL: String? = ""
    override fun toString(): String {
        return "GetDoorLockRoomKeyCreateResponse(slaveURL=$slaveURL)"
    }
}
