/*
 * Wraps a SmartCodeData PIN entry from a reply; smartCodeData stays null when no entry is set.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a11_iot_core.entity.SmartCodeData

class GetSmartELockPINResponse : HttpResponse() {
    var smartCodeData: SmartCodeData? = null
    override fun toString(): String {
        return "GetSmartELockPINResponse(smartCodeData=$smartCodeData)"
    }
}
