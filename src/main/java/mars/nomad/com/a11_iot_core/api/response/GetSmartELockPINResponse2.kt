/*
 * Holds a customer PIN code stored as a DbSmartKey, null until set, and prints it together with
 * the inherited response code.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a11_iot_core.entity.DbSmartKey

class GetSmartELockPINResponse2 : HttpResponse() {
    var customerPinCode: DbSmartKey? = null
    override fun toString(): String {
        return "GetSmartELockPINResponse2(customerPinCode=$customerPinCode,code=$code)"
    }
}
