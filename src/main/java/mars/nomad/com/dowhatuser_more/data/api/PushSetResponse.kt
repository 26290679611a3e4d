/*
 * Adds a nullable pushSet string to HttpResponse; toString prints only that field, not inherited
 * ones.
 */
package mars.nomad.com.dowhatuser_more.data.api

import com.torbezo.mars.http.HttpResponse

class PushSetResponse : HttpResponse() {
    var pushSet: String? = null
    override fun toString(): String {
        return "PushSetResponse(pushSet=$pushSet)"
    }
}
