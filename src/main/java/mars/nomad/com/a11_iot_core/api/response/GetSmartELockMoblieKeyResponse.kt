/*
 * Wraps a single SmartELockMoblieKey object from a reply; data stays null when the reply carries
 * none.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a11_iot_core.entity.SmartELockMoblieKey

class GetSmartELockMoblieKeyResponse : HttpResponse() {
    var data: SmartELockMoblieKey? = null
    override fun toString(): String {
        return "GetSmartELockMoblieKeyResponse(data=$data)"
    }
}
