/*
 * Holds an unlock result flag that is nullable but starts as false rather than null.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

class GetDoorlockTMRResponse : HttpResponse() {
    var unlockResult: Boolean? = false
    override fun toString(): String {
        return "GetDoorlockTMRResponse(unlockResult=$unlockResult)"
    }
}
