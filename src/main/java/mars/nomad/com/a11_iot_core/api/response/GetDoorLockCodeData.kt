/*
 * Holds a door lock code entry parsed from a server reply; codeData stays null when the reply
 * lacks one.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a11_iot_core.entity.DoorlockCodeData

class GetDoorLockCodeData: HttpResponse() {
    var codeData: DoorlockCodeData? = null
    override fun toString(): String {
        return "GetDoorLockCodeData(codeData=$codeData,code=$code)"
    }
}
