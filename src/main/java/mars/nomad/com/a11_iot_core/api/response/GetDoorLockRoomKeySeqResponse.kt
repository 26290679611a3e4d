/*
 * Wraps a room key sequence reply; customer_key_seq is nullable but starts at zero rather than
 * null.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

class GetDoorLockRoomKeySeqResponse : HttpResponse() {
    var customer_key_seq: Int? = 0
    override fun toString(): String {
        return "GetDoorLockRoomKeySeqResponse(customer_key_seq=$customer_key_seq)"
    }
}
