/*
 * Carries the reason, data and key strings of a mobile check-in reply; each stays null until set.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

class GetRacosMobileCheckIn: HttpResponse() {
    var reason: String? = null
    var data: String? = null
    var key: String? = null

    override fun toString(): String {
        return "GetRocosMobileCheckIn(reason=$reason, data=$data, key=$key)"
    }
}
