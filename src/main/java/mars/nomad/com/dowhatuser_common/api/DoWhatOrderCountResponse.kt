/*
 * Carries one order count that starts at zero; its setter is private, so code outside this class
 * can only read it.
 */
package mars.nomad.com.dowhatuser_common.api

import com.torbezo.mars.http.HttpResponse

class DoWhatOrderCountResponse : HttpResponse() {
    var count = 0
        private set

    override fun toString(): String {
        return "DoWhatOrderCountResponse(count=$count)"
    }
}
