/*
 * Holds a customer's key share status text from a reply; it stays null until set and prints with
 * the inherited code.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

class GetKeyShareStatusResponse : HttpResponse() {
    var customerStatus: String? = null

    override fun toString(): String {
        return "GetKeyShareStatusResponse(customerStatus=$customerStatus,code=$code)"
    }
}
