/*
 * Carries the shared mobile key data of a key sharing reply; keyData stays null until the reply
 * fills it.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a11_iot_core.entity.MobileKeyDataModel

class GetDoorLockShareMobileKeyResponse : HttpResponse() {
    var keyData: MobileKeyDataModel? = null
    override fun toString(): String {
        return "GetDoorLockShareMobileKeyResponse(keyData=$keyData)"
    }
}
