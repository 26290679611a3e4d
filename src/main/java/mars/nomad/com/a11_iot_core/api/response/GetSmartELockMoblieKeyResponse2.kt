/*
 * Carries one customer mobile key as MobileKeyData, null until set, and prints it together with
 * the inherited response code.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a11_iot_core.entity.MobileKeyData

class GetSmartELockMoblieKeyResponse2 : HttpResponse() {
    var customerMobileKey: MobileKeyData? = null

    override fun toString(): String {
        return "GetSmartELockMoblieKeyResponse2(customerMobileKey=$customerMobileKey,code=$code)"
    }
}
