/*
 * Carries a list of smart keys for customers; the list starts empty, and toString also shows the
 * inherited code.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a11_iot_core.entity.DbSmartKey

class GetKeyListResponse : HttpResponse() {
    var customerList: List<DbSmartKey> = ArrayList()

    override fun toString(): String {
        return "GetKeyListResponse(customerList=$customerList,code=$code)"
    }
}
