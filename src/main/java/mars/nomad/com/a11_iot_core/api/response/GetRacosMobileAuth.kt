/*
 * Adds the token field to HttpResponse for the door-lock auth call; toString shows only value, not
 * the inherited fields.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

class GetRacosMobileAuth : HttpResponse() {
    /** The access token the door-lock server hands out; null when it gives none. */
    var value: String? = null

    override fun toString(): String {
        return "GetRacosMobileAuth(value=$value)"
    }
}
